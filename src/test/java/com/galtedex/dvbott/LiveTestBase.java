package com.galtedex.dvbott;

import com.galtedex.dvbott.util.Session;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.live.ProgramInfosJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddBookParameters;
import com.galtedex.transport.requestparameters.GetChannelProgramParameters;

import java.time.LocalDate;

/**
 * The live area's tests: the app (MyApplication) pointed at the backend stand-in on a free port, a logged-in
 * user ("demo" of the stand-in's data) and bookings made through the app's own agents.
 */
public abstract class LiveTestBase extends Backend {

	public static void login() {
		Session session = Session.getInstance();
		session.setLogined(true);
		session.setUserName("demo");
		session.setUserCode("U1001");
	}

	/** The channel's programmes of the day after today, as the stand-in has them. */
	public static ProgramInfo[] programmes(String channel, int daysAhead) throws InterruptedException {
		String day = LocalDate.now().plusDays(daysAhead).toString();
		GetChannelProgramParameters p = new GetChannelProgramParameters();
		p.setChannelResourceCode(channel);
		p.setBeginTime(day + " 00:00:00");
		p.setEndTime(day + " 23:59:59");
		ProgramInfosJson json = (ProgramInfosJson) call(l -> IDFMsisAgent.getInstance().getChannelProgram(p, l));
		return json.getProgram().toArray(new ProgramInfo[0]);
	}

	/** Books a programme for the logged-in user, as the live player's EPG does. */
	public static void book(ProgramInfo programme) throws InterruptedException {
		Session s = Session.getInstance();
		call(l -> IDFUserCenterAgent.getInstance().addBook(new AddBookParameters(s.getUserName(), s.getUserCode(),
				programme.getProgramId(), programme.getChannelResourceCode()), l));
	}

	private static BaseJsonBean call(java.util.function.Function<RequestListener, ?> request) throws InterruptedException {
		BaseJsonBean[] answer = new BaseJsonBean[1];
		request.apply(new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean bean) {
				answer[0] = bean;
			}
		});
		idleUntil(() -> answer[0] != null);
		return answer[0];
	}
}
