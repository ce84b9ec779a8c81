package com.galtedex.transport;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f0200f9;
	}
	public static final class string {
		public static final int serviceagent_name = 0x7f070000;

		}
}
