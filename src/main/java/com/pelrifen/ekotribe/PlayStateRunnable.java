package com.pelrifen.ekotribe;

class PlayStateRunnable implements Runnable
{
	final UiPlayStateListener relay;
	final boolean playing;

	PlayStateRunnable(UiPlayStateListener relay, boolean playing)
	{
		this.relay = relay;
		this.playing = playing;
	}

	@Override
	public void run()
	{
		// On start the beat display resets to 1, the title bar hides and the start control reads
		// STOP; on stop the title bar shows again and the control reads START.
		if(playing)
		{
			relay.activity.setBeatText(1);
			relay.activity.setTitleBarVisible(false);
		}
		else
		{
			relay.activity.setTitleBarVisible(true);
		}

		relay.activity.updateStartLabel(!playing);
	}
}
