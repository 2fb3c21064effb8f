/*
 * Tests the small helpers: asset reading and copying, language lookup, time arithmetic, the
 * replacement of not-available text, recording file names, and the hidden ITelephony lookup.
 */
package com.evrerel.phone.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evrerel.phone.data.VoiceMediaInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void assetsReadAsTextAndCopiedToAFile() throws Exception {
		assertTrue(AssertUtils.getStringByName(context, "otsLanguage.properties").contains("callTest=Calling test"));

		File copy = new File(folder.getRoot(), "lang/zh.properties");
		// The target's "lang" folder does not exist yet, so the copy has to create it for the
		// byte-for-byte comparison to pass.
		AssertUtils.copyDateFromAssetToPhone(context, "otsLanguage_zh_CN.properties", copy.getPath());
		try (InputStream in = context.getAssets().open("otsLanguage_zh_CN.properties")) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
	}

	@Test
	public void missingAssetGivesEmptyTextNoBitmapAndAFailedCopy() throws Exception {
		// A missing asset gives empty text and a null bitmap, and copying it throws IOException.
		assertEquals("", AssertUtils.getStringByName(context, "missing.txt"));
		assertNull(AssertUtils.getBitmapByName(context, "missing.png"));
		try {
			AssertUtils.copyDateFromAssetToPhone(context, "missing.txt", new File(folder.getRoot(), "copy").getPath());
			fail("the copy of a missing asset must fail");
		} catch (IOException expected) {
		}
	}

	@Test
	public void absentLanguageKeyGivesEmptyText() {
		LanguageManager.getInstance().init(LanguageManager.class, "en");
		// An absent key gives "" rather than null.
		assertEquals("", LanguageManager.getInstance().getString("noSuchKey"));
		assertEquals("Calling test", LanguageManager.getInstance().getString("callTest"));
	}

	@Test
	public void waitTimeAddsMillisecondsToAFormattedTime() {
		// 58.400 seconds plus 1500 ms gives 59.900 on the same minute.
		assertEquals("2024-03-01 23:59:59:900", TimesUtil.getWaitTime("2024-03-01 23:59:58:400", 1500));
	}

	@Test
	public void notAvailableTextBecomesDashes() {
		assertEquals("--", StringUtil.na_Unknown2Line(""));
		// Each "/"-separated part that reads N/A, UNKNOWN or null becomes "--", and so does empty
		// text.
		assertEquals("-- / -- / --", StringUtil.na_Unknown2Line("N/A / UNKNOWN / null"));
	}

	@Test
	public void voiceNameForTheTemporaryAndTheFinalRecording() {
		VoiceMediaInfo info = new VoiceMediaInfo();
		info.setVoiceTempPath("/tmp");
		info.setVoiceMeiaPath("/voice");
		info.setTimestamp("20240301");
		info.setRuntime("2");
		// Mode 0 names the temporary recording in the temporary folder, and mode 1 builds
		// "timestamp-runtime.wav" in the media folder.
		assertEquals("/tmp/call.wav", info.getVoiceName(0));
		assertEquals("/voice/20240301-2.wav", info.getVoiceName(1));
	}

	@Test
	public void iTelephonyIsReachedThroughTheHiddenMethod() throws Exception {
		// No phone service runs here, so the hidden method answers null.
		assertNull(PhoneUtils.getITelephony(
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)));
	}
}
