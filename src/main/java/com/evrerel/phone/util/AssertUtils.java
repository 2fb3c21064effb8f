/*
 * Reads files bundled in the app's assets through the Context's AssetManager, returning them as a
 * raw stream, a whole string or a decoded bitmap, and copies an asset to a path on device storage.
 * The string and bitmap readers both open through getInputStreamByName, which prints and swallows
 * an open failure and returns null, so those callers get an empty string or a null bitmap. The
 * copy method lets its I/O errors reach the caller.
 */
package com.evrerel.phone.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssertUtils {
	/**
	 * The caller owns the returned stream and must close it; null means the asset could not be
	 * opened.
	 */
	public static InputStream getInputStreamByName(Context cxt, String fileName) {
		InputStream inputStream = null;
		AssetManager assetManager = cxt.getAssets();
		try {
			inputStream = assetManager.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;

	}

	public static String getStringByName(Context cxt, String fileName) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[3 * 1024];
		int len = -1;
		InputStream inputStream = AssertUtils.getInputStreamByName(cxt,
				fileName);
		try {
			// A missing asset leaves inputStream null and gives an empty string.
			while (inputStream != null && (len = inputStream.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The collected bytes are decoded with the platform's default charset.
		return bos.toString();
	}

	public static Bitmap getBitmapByName(Context cxt, String fileName) {
		Bitmap bitmap = null;
		InputStream inputStream;
		try {
			inputStream = AssertUtils.getInputStreamByName(cxt, fileName);
			if (inputStream != null) {
				// decodeStream returns null for data it cannot decode, so a non-image asset also
				// yields null.
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static void copyDateFromAssetToPhone(Context contex,
			String fileNameInAsset, String filePathInPhone) throws IOException {
		
				File file = new File(filePathInPhone);
				if (!file.getParentFile().exists()) { // 不存在的话创建目录
					file.getParentFile().mkdirs();
				}
		
				if (!file.exists()) {
					file.createNewFile();
				}
		
				BufferedInputStream inBuff = null;
				BufferedOutputStream outBuff = null;
				try {
		
					InputStream in = contex.getResources().getAssets()
							.open(fileNameInAsset); // 从assets目录下复制
		
					inBuff = new BufferedInputStream(in);
					// FileOutputStream truncates an existing file, so the asset replaces the old
					// contents rather than being appended.
					outBuff = new BufferedOutputStream(new FileOutputStream(file));
		
					byte[] b = new byte[1024 * 5];
					int len;
					while ((len = inBuff.read(b)) != -1) {
						outBuff.write(b, 0, len);
					}
					outBuff.flush();
				} catch (IOException e) {
					// Open, read and write errors are printed and rethrown, so the caller knows the
					// copy failed.
					System.out.println(e.getMessage());
					throw e;
				} finally {
					// Closing each buffered wrapper also closes the asset or file stream it wraps.
					if (inBuff != null)
						inBuff.close();
					if (outBuff != null)
						outBuff.close();
				}
	}
}
