/*
 * Lets cleanup code close a stream that may be null without its own try block.
 */
package com.galtedex.mes.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭资源，忽略关闭时的异常
 */
public class CloseResource {

	public static void closeIO(Closeable resource) {
		if (resource != null) {
			try {
				resource.close();
			} catch (IOException e) {
				// 忽略异常
			}
		}
	}
}
