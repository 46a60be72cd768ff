package com.fenratia.srpaas.video.model.impl;

import static org.junit.Assert.assertEquals;

import com.fenratia.srpaas.video.passsdk.manages.HuiJianSDKEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MeetVideoModelImplTest {

    @Test
    public void joinRefusedByTheEngineReachesTheObserversWithItsCode() throws Exception {
        BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        Observer states = (o, cmd) -> codes.add(((HuiJianSDKEvent.NotifyCmd) cmd).code);
        HuiJianSDKEvent.getInstance().addObserver(states);
        MeetVideoModelImpl model = MeetVideoModelImpl.getInstance();
        try {
            model.startMeeting("Ann", "901", "1");
            assertEquals(10020, (int) codes.poll(5, TimeUnit.SECONDS));
            model.endMeeting(false, "");
            assertEquals(10022, (int) codes.poll(5, TimeUnit.SECONDS));
            model.joinMeeting("901", "2", "Ann");
            assertEquals(10004, (int) codes.poll(5, TimeUnit.SECONDS));
            model.joinMeeting("901", "1", "Ann");
            assertEquals(10020, (int) codes.poll(5, TimeUnit.SECONDS));
            model.endMeeting(true, "");
            assertEquals(10022, (int) codes.poll(5, TimeUnit.SECONDS));
            model.joinMeeting("901", "1", "Ann");
            assertEquals(10002, (int) codes.poll(5, TimeUnit.SECONDS));
        } finally {
            HuiJianSDKEvent.getInstance().deleteObserver(states);
        }
    }
}
