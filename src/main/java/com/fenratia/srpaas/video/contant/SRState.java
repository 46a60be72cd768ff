/*
 * Four enums wrap SDK state codes, each holding an int that starts at 1 and rises in declaration
 * order, and each returns that int from getState. eSRSdkStateType has three values named after the
 * other three enums.
 */
package com.fenratia.srpaas.video.contant;

public class SRState {
    //状态类型
	public static enum eSRSdkStateType{
		eSRSdkStateType_ConferenceState(1),
		eSRSdkStateType_ParticipantsState(2),
		eSRSdkStateType_TerminalHasAudioDevice(3);

		private int State;
		/**
		 * Because the codes start at 1, getState equals ordinal() + 1 for every constant here; for
		 * example, eSRSdkConference_InProjection has ordinal 2 and state 3. Reordering the
		 * constants breaks that match unless the numbers are edited too. Turning an int back into
		 * a constant means scanning values() for a matching getState.
		 */
		private eSRSdkStateType(int State){
			this.State = State;
		}
		
		public int getState()
		{
			return this.State;
		}
	}
	
	//会议状态
	public static enum eSRSdkConferenceState{
		eSRSdkConference_Idel(1),
		eSRSdkConference_AudioOnly(2),
		eSRSdkConference_InProjection(3),
		eSRSdkConference_ProjectionPause(4);
		
		private int State;
		private eSRSdkConferenceState(int State){
			this.State = State;
		}
		
		public int getState()
		{
			return this.State;
		}
	}
	
	//与会人状态
	public static enum eSRSdkParticipantsState{
		eSRSdkParticipants_Normal(1),
		eSRSdkParticipants_InCall(2),
		eSRSdkParticipants_Leave(3);
		private int State;
		private eSRSdkParticipantsState(int State){
			this.State = State;
		}
		
		public int getState()
		{
			return this.State;
		}
	}
	
	//终端声卡状态
	public static enum eSRSdkTerminalAudioDeviceState{
		eSRSdkTerminalAudioDevice_UnExist(1),
		eSRSdkTerminalAudioDevice_Exist(2);
		private int State;
		private eSRSdkTerminalAudioDeviceState(int State){
			this.State = State;
		}
		
		public int getState()
		{
			return this.State;
		}
	}
		
		

}
