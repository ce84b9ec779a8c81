/*
 * Response bean whose payload maps String keys to lists of EpgDeatail entries, carried with the
 * ret code and message handed to BaseJsonBean.
 */
package com.galtedex.transport.dto;

import java.util.List;
import java.util.Map;

public class LiveBackEPGJson extends BaseJsonBean {

		private Map<String,List<EpgDeatail>> datas;

		public LiveBackEPGJson() {
            super();
		}

		public Map<String, List<EpgDeatail>> getDatas() {
			return datas;
		}

		public void setDatas(Map<String, List<EpgDeatail>> datas) {
			this.datas = datas;
		}

		public LiveBackEPGJson(int ret, String retInfo,
				Map<String, List<EpgDeatail>> datas) {
			super(ret, retInfo);
			this.datas = datas;
		}
		
}
