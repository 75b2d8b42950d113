package com.alibaba.wsf.client.android;

/**
 * Handles commands the server pushes down; the returned value is sent back as the reply.
 */
public interface IDownstreamCommandListener {

	IDownstreamCommandListener LAZY_LISTENER = new IDownstreamCommandListener() {
		@Override
		public Class<?> getDownstreamCommandType() {
			return Object.class;
		}

		@Override
		public Object onCommand(Object downstreamCommand) {
			return null;
		}
	};

	/**
	 * The class a pushed command is decoded into.
	 */
	Class<?> getDownstreamCommandType();

	Object onCommand(Object downstreamCommand);
}
