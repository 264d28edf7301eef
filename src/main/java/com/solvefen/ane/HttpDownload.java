/*
 * Streams a URL into path/fileName in 256-byte chunks and sends progress percentages to a handler
 * as what 11 messages. It returns 1 once the stream ends, or 0 on an HTTP error status or an
 * exception.
 */
package com.solvefen.ane;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownload {
	/**
	 * 
	 * @param urlStr http下载新文件完整连接
	 * @param fileName 文件名称
	 * @param path 文件保存路径
	 * @param progressHandler 接收下载进度的Handler
	 * @return 1 下载成功, 0 下载失败
	 */
	public static int downLoadFile(String urlStr, String fileName, String path, Handler progressHandler) {
		
		File file = new File(path);
		//任意存储目录 
		if (!file.exists()) {  
			// Only the last directory level is created. If its parent is absent, mkdir does
			// nothing, and opening the output file later throws an IOException, so the method
			// returns 0.
			file.mkdir(); 
		}  
		
		//文件完整路径
		File downloadFile = new File(path + "/" + fileName);
		FileOutputStream fos = null;  
		InputStream is = null; 
		HttpURLConnection urlConnection = null;
		try {
			//打开连接
			URL url = new URL(urlStr);
			try {
				//获取网络连接
				urlConnection = (HttpURLConnection)url.openConnection();
				//获取文件流
				is = urlConnection.getInputStream();
				fos = new FileOutputStream(downloadFile);
				//缓存放区域
				byte[] buffer = new byte[256];
				urlConnection.connect();
				// count 始终为 0, 循环直到读完数据流
				double count = 0;
				int data = 0;
				int downloadNum = 0;
				//下载的整个文件大小
				int fileLength = urlConnection.getContentLength();

				Log.e("down", "length" + fileLength + "bytes");
				if (urlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {  
					System.out.println("nono");
					//返回
					return 0;
				} 
				Message m;
				//文件下载完整性判断
				while (count <= 100d && is != null) {  
					data = is.read(buffer);
					downloadNum += data;
					// Progress is computed before the end check, so the final read of -1 lowers
					// downloadNum by one. Example: with fileLength 1000 and 500 bytes read, ratio
					// is 0.5 and progress is 50. Without a content length, fileLength is -1 and
					// the progress turns negative, and the receiver drops such values.
					float ratio = (float)downloadNum / fileLength;
					int progress = (int) (ratio * 100);
					m = new Message();
					m.what = 11;
					m.arg1 = progress;
					progressHandler.sendMessage(m);
					if (data <= 0) {  
						break;  
					}  
					fos.write(buffer, 0, data);
				}
				urlConnection.disconnect();
				//关闭流
				fos.close();
				is.close();

				//返回下载成功标识
				return 1;
			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				//关闭流
				if (urlConnection != null){
					urlConnection.disconnect();
				}
				if (fos != null) { 
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}  
				} 
			    if (is != null) {  
			        try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}  
				} 
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		//返回
	    return 0;
	}
}
