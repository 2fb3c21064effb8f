/*
 * Tests how JSONUtil reads a task file under each key style set by MainActivity's static flags.
 * The styles are: mixed-case keys (neither flag set), lower-case keys (isCaseLower), and keys in
 * any case (keySet). The tests also cover GBK and UTF-8 text with a byte order mark, stopping at
 * missing keys, and a missing file.
 */
package com.evrerel.phone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrerel.phone.MainActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JSONUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The flags are static and shared with MainActivity, so they are reset after each test to keep
	 * the style from leaking into the next one.
	 */
	@After
	public void resetKeyStyle() {
		MainActivity.keySet = false;
		MainActivity.isCaseLower = false;
	}

	/**
	 * The JSON is written in the given charset, and the task is read with local number "100" and
	 * target number "200".
	 */
	private JSONUtil parse(String json, String charset) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), json.getBytes(Charset.forName(charset)));
		return new JSONUtil(file.getPath(), RuntimeEnvironment.getApplication(), "100", "200");
	}

	/**
	 * A dial task with every parameter present, in the mixed-case key style.
	 */
	private static final String MIXED_DIAL = "{\"taskItemID\":\"7\",\"taskItemName\":\"dial\",\"PairCode\":\"p1\","
			+ "\"taskItemPara\":{\"DailType\":\"0\",\"TargetPhoneType\":\"0\",\"TargetPhoneNum\":\"10086\","
			+ "\"Audio_Recording\":\"1\",\"CallerTimeout\":\"30\",\"TaskTimeOut\":\"60\",\"TaskInterval\":\"5\","
			+ "\"ExecTimes\":\"3\",\"AutoAnswerTimer\":\"2\",\"WaitTimer_BeforeCall\":\"4\",\"WaitTimer_AfterCall\":\"6\"}}";

	@Test
	public void mixedCaseDialTask() throws Exception {
		JSONUtil task = parse(MIXED_DIAL, "gbk");
		assertEquals("7", task.getTaskItemID());
		assertEquals("dial", task.getTaskItemName());
		assertEquals("p1", task.getStatusCode());
		assertEquals("0", task.getRequestType());
		assertEquals(Arrays.asList("10086"), task.getListDIALTarget());
		assertEquals("1", task.getRecording());
		// CallerTimeout is returned by getGetthourghtime, and ExecTimes by getRunTime.
		assertEquals("30", task.getGetthourghtime());
		assertEquals("60", task.getTimeOut());
		assertEquals("5", task.getTaskinterval());
		assertEquals("3", task.getRunTime());
		assertEquals("2", task.getAnswerInterval());
		assertEquals("4", task.getWaitTimer_BeforeCall());
		assertEquals("6", task.getWaitTimer_AfterCall());
	}

	@Test
	public void mixedCaseNeedsAutoAnswerTimerForADialTask() throws Exception {
		// Without AutoAnswerTimer, the keys before it are still read, the answer interval stays ""
		// and the wait timers after it stay null.
		JSONUtil task = parse(MIXED_DIAL.replace("\"AutoAnswerTimer\":\"2\",", ""), "gbk");
		assertEquals("3", task.getRunTime());
		assertEquals("", task.getAnswerInterval());
		assertNull(task.getWaitTimer_BeforeCall());
	}

	@Test
	public void lowerCaseAnswerTask() throws Exception {
		MainActivity.isCaseLower = true;
		JSONUtil task = parse("{\"taskitemid\":\"8\",\"taskitemname\":\"answer\",\"paircode\":\"p2\","
				+ "\"taskitempara\":{\"dailtype\":\"1\",\"autoanswertimer\":\"3\",\"audio_recording\":\"0\","
				+ "\"callertimeout\":\"30\",\"tasktimeout\":\"60\",\"taskinterval\":\"5\",\"exectimes\":\"2\","
				+ "\"waittimer_beforecall\":\"1\",\"waittimer_aftercall\":\"2\"}}", "gbk");
		assertEquals("answer", task.getTaskItemName());
		assertEquals("1", task.getRequestType());
		assertEquals("3", task.getAnswerInterval());
		assertEquals("2", task.getWaitTimer_AfterCall());
		// An answer task (dailtype "1") has no dial targets.
		assertTrue(task.getListDIALTarget().isEmpty());
	}

	@Test
	public void lowerCaseStopsAtTheFirstMissingKey() throws Exception {
		MainActivity.isCaseLower = true;
		// audio_recording is missing, so only the target type is read: the target list stays empty
		// and the later fields stay "", even those present in the file.
		JSONUtil task = parse("{\"taskitemid\":\"8\",\"taskitemname\":\"dial\",\"paircode\":\"p2\","
				+ "\"taskitempara\":{\"dailtype\":\"0\",\"targetphonetype\":\"1\",\"targetphonenum\":\"10086\","
				+ "\"callertimeout\":\"30\",\"exectimes\":\"2\"}}", "gbk");
		assertEquals("1", task.getDIALtargettype());
		assertTrue(task.getListDIALTarget().isEmpty());
		assertEquals("", task.getRecording());
		assertEquals("", task.getGetthourghtime());
		assertEquals("", task.getRunTime());
	}

	@Test
	public void anyCaseTaskInGbkText() throws Exception {
		// With keySet on, keys match in any case whatever isCaseLower says.
		MainActivity.keySet = true;
		MainActivity.isCaseLower = true;
		JSONUtil task = parse("{\"TASKITEMNAME\":\"拨号测试\",\"PAIRCODE\":\"p3\",\"TaskItemPara\":"
				+ "{\"DAILTYPE\":\"0\",\"targetPhoneType\":\"0\",\"TargetPhoneNUM\":\"10010\",\"execTimes\":\"9\"}}",
				"gbk");
		assertEquals("拨号测试", task.getTaskItemName());
		assertEquals("p3", task.getStatusCode());
		assertEquals(Arrays.asList("10010"), task.getListDIALTarget());
		assertEquals("9", task.getRunTime());
		assertEquals("", task.getAnswerInterval());
	}

	@Test
	public void utf8TaskWithByteOrderMark() throws Exception {
		// The byte order mark is skipped and the UTF-8 text decoded, so the name reads correctly
		// rather than as GBK.
		JSONUtil task = parse("\ufeff" + MIXED_DIAL.replace("\"dial\"", "\"拨号\""), "utf-8");
		assertEquals("拨号", task.getTaskItemName());
		assertEquals(Arrays.asList("10086"), task.getListDIALTarget());
	}

	@Test
	public void anyCaseWithoutDialTypeLeavesThePairCodeUnset() throws Exception {
		MainActivity.keySet = true;
		// Without a dial type, exectimes is still read but the pair code is left null.
		JSONUtil task = parse("{\"taskitempara\":{\"exectimes\":\"9\"},\"paircode\":\"p4\"}", "gbk");
		assertEquals("9", task.getRunTime());
		assertNull(task.getStatusCode());
	}

	@Test
	public void missingFileLeavesEveryFieldEmpty() throws Exception {
		// A missing file throws no exception and leaves the fields empty.
		JSONUtil task = new JSONUtil(new File(folder.getRoot(), "none.json").getPath(),
				RuntimeEnvironment.getApplication(), "100", "200");
		assertEquals("", task.getTaskItemName());
		assertTrue(task.getListDIALTarget().isEmpty());
	}
}
