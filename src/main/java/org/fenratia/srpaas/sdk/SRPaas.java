package org.fenratia.srpaas.sdk;

/** Constants shared between the meeting module and the conference engine. */
public class SRPaas {

    /** How a terminal leaves: just leave, or end the meeting for everyone. */
    public enum eLeaveMeetingCmd {
        eLeaveDefault, eLeaveEndMeeting
    }

    /** Errors the engine reports outside a request. */
    public enum eMeetingError {
        eMeetingConnectFailed, eMeetingServerError, eMeetingNetworkError
    }

    /** Video size asked of a terminal's stream (close, 360p, 720p) and desktop share on/off. */
    public enum VideoType {
        SR_CFG_VIDEO_CLOSE(0), SR_CFG_VIDEO_SIZE_360P(2), SR_CFG_VIDEO_SIZE_720P(3),
        SR_CFG_DESKTOP_CLOSE(10), SR_CFG_DESKTOP_OPEN(11);

        private final int value;

        VideoType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The streams a terminal sends. */
    public enum SRVideoStreamType {
        kSRCameraStream(0), kSRScreenStream(1);

        private final int value;

        SRVideoStreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
