/*
 * Runs the static fingerprint service through init, version, feature extraction, template and
 * image matching, and quality scoring on sample images from UsbHost.finger. On the success paths
 * shown, each call returns 1. tearDown turns off capture-only mode and frees the service, so each
 * test starts from a fresh init.
 */
package com.quanetia.zkfinger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.zkfinger10demo.UsbHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZKIDFprServiceTest {
	@After
	public void tearDown() {
		ZKFingerConfig.setOnlyCapture(false);
		ZKIDFprService.free();
	}

	@Test
	public void extractsMatchesAndScoresIdCardFingers() {
		assertEquals(1, ZKIDFprService.init());
		byte[] version = new byte[32];
		assertEquals(1, ZKIDFprService.getVersion(version));
		assertTrue(new String(version).trim().length() > 0);

		byte[] card = new byte[2048];
		// The card template and the live template come from two different images with the same
		// first index, 5.
		assertEquals(1, ZKIDFprService.featureExtract((byte) -1, (byte) 0xB, UsbHost.finger(5, 0), card));
		byte[] live = new byte[2048];
		assertEquals(1, ZKIDFprService.featureExtract((byte) -1, (byte) 0xB, UsbHost.finger(5, 1), live));
		float[] score = new float[1];
		// Images with the same first index match with a score above 0.9.
		assertEquals(1, ZKIDFprService.featureMatch(card, live, score));
		assertTrue(score[0] > 0.9f);
		assertEquals(1, ZKIDFprService.imageMatch(UsbHost.finger(5, 2), card, score));
		assertTrue(score[0] > 0.9f);
		// A call can succeed with 1 and still score 0 when the two images have different first
		// indexes (5 and 6).
		assertEquals(1, ZKIDFprService.imageMatch2(UsbHost.finger(5, 3), UsbHost.finger(6, 0), score));
		assertEquals(0f, score[0], 0f);
		byte[] quality = new byte[1];
		assertEquals(1, ZKIDFprService.gtQualityScore(UsbHost.finger(5, 0), quality));
		assertTrue(quality[0] > 10);
	}

	@Test
	public void blankImagesAndCaptureOnlyMode() {
		ZKIDFprService.init();
		float[] score = {0.5f};
		// A blank image gives no feature, so imageMatch2 answers 0 with a cleared score.
		assertEquals(0, ZKIDFprService.imageMatch2(new byte[256 * 360], UsbHost.finger(5, 0), score));
		assertEquals(0f, score[0], 0f);
		// In capture-only mode both init and matching answer -1 instead of working.
		ZKFingerConfig.setOnlyCapture(true);
		assertEquals(-1, ZKIDFprService.init());
		assertEquals(-1, ZKIDFprService.imageMatch2(UsbHost.finger(5, 0), UsbHost.finger(5, 1), score));
	}
}
