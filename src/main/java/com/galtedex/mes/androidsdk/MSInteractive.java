package com.galtedex.mes.androidsdk;

/**
 * @ClassName: MSInteractive
 * @Description: MSI接口类：多屏控制接口类
 */
public class MSInteractive extends BaseAPI {

	/**
	 * 用于发送多屏控制命令
	 * 
	 * @param from
	 * @param to
	 * @param body
	 *            描述消息内容详情
	 * @return 消息ID
	 * @throws MESException
	 */
	public String sendMSICmdMessage(String from, String to, String body) {
		// Control commands go out as "control" with business type "1001" and no extra parameters.
		return sendRestMessage(from, to, body, "control", "1001", null);
	}

}
