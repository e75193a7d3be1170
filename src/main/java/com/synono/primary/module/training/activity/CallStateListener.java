/*
 * Pauses the exercise activity's audio player while a call is ringing or in progress and resumes
 * it when the phone is idle again. Each state change is then passed on to the base listener.
 */
package com.synono.primary.module.training.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener
{
	final T06_DoExerciseActivity owner;
	
	CallStateListener(T06_DoExerciseActivity a)
	{
		owner = a;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			owner.resumePlayer();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			owner.pausePlayer();
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			owner.pausePlayer();
			break;
		default:
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
