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
		// On start the beat display resets to 1 and the title bar hides; on stop it shows again.
		if(playing)
		{
			MetronomeActivity.setBeatText(relay.activity, 1);
			MetronomeActivity.setTitleBarVisible(relay.activity, false);
		}
		else
		{
			MetronomeActivity.setTitleBarVisible(relay.activity, true);
		}
	}
}
