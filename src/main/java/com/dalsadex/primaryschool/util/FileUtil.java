/*
 * Builds and inspects paths under an app folder on external storage, where each downloaded lesson
 * is named with the @_@ divider as class, teacher and course, plus the byte size for unfinished
 * downloads, ending in .tmp or .mp4. getDownTmpPath and getDownFinishPath write that naming
 * scheme, and getDownClassMap, getClassSize and the nested filter read it back, so the divider or
 * the field order must change in all of them together. Other helpers report storage capacity,
 * create folders and files, and append timestamped exception entries to a log file. createLogFile
 * has to run before logging, because creating a file here does not create its parent folders.
 */
package com.dalsadex.primaryschool.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@TargetApi(8)
public class FileUtil {
	public static final String TAG_FILEUTIL = "fileUtil";
	
	// 文件名各部分的分隔符 教室_老师_课程_文件大小
	public static final String file_divider = "@_@";
	/** sdcard路径 */
	public static final String skRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	
	/* 定义保存所用到的目录 */
	public static final String appPath = skRoot + "233PrimarySchool" + File.separator;
	/**
	 * Finished and partial downloads share this one folder, and the scans below look only at its
	 * direct entries, not at subfolders.
	 */
	public static final String downPath = appPath + "downPath" + File.separator;
	public static final String cutPicPath =  appPath + "cutPic" + File.separator;
	public static final String PicPath = appPath + "images" + File.separator;
	public static final String logPath = appPath + "log" + File.separator;
	// 异常日志文件
	public static final String excepLogPath = logPath + "excep_log.log";		
	
	
	// SDCard/Android/data/packagename/cache/ 这种路径下我们可以用来存放一些缓存数据，这种缓存数据有个特定就是当我们的应用程序卸载了，这些数据就没有了。
	public static String getDataPath(Context context){
		// Gives the sibling of the external cache folder; for example a cache folder ending in
		// /cache becomes a path ending in /files/.
		return context.getExternalCacheDir().getParent() + File.separator + "files" + File.separator;
	}
	public static String getImagePath(Context context){
		// Puts images inside the external cache folder, so they are removed when the app is
		// uninstalled.
		return context.getExternalCacheDir().getPath() + File.separator + "images" + File.separator;
	}
	public static String getImagePathSdCard(Context context){
		return appPath + "images" + File.separator;
	}
	
	
	
	/**
	 * 获取下载 临时文件地址
	 * 教室_老师_课程_文件大小.tmp
	 * */
	public static String getDownTmpPath(int classId, int teachId, int courseId, int fileSize){
		return downPath + classId + file_divider +
				 teachId + file_divider +
				 courseId + file_divider +
				 fileSize + ".tmp";
	}
	
	public static String getDownFinishPath(int classId, int teachId, int courseId){
		return downPath + classId + file_divider +
				 teachId + file_divider +
				 courseId + ".mp4";
	}
		
	
	/**
	 * Returns one key per class and teacher pair that has any .mp4 or .tmp file; the values are
	 * always true and only the keys carry meaning.
	 */
	public static Map<String, Boolean> getDownClassMap(){
		Map<String, Boolean> downClassMap = new HashMap<String, Boolean>();
		File appfile = new File(FileUtil.downPath);
		File[] appFiles = appfile.listFiles();
		// listFiles gives null when the folder is missing or is not a directory, and the method
		// then returns an empty map.
		if (appFiles == null) {
			return downClassMap;
		}
		for (File file : appFiles) {
			String fileName = file.getName();
			// Splits on a literal dot, so names with more than one dot, or with none, are skipped.
			String[] nameParts = fileName.split("\\.");
			if(nameParts.length == 2){
				if(nameParts[1].equals("mp4") || nameParts[1].equals("tmp")){
					String[] parts = fileName.split(file_divider);
					if(!downClassMap.containsKey(parts[0] + file_divider + parts[1])){
						downClassMap.put(parts[0] + file_divider + parts[1], true);
					}
				}
			}
		}
		return downClassMap;
	}
	
	
	/**
	 * 判断SDCard是否存在[当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
	 * 
	 * @return
	 */
	public static Boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡的总空间和剩余空间大小（字节）
	 * @return
	 */
	public static long [] getSDCardSize() {
		// Both entries stay 0 when the storage is not mounted, so callers cannot tell an unmounted
		// card from an empty one.
		long [] para = new long[2];
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File pathFile = Environment.getExternalStorageDirectory();
			StatFs statfs = new android.os.StatFs(pathFile.getPath());

			// 获取SDCard上BLOCK总数
			long nTotalBlocks = statfs.getBlockCount();

			// 获取SDCard上每个block的SIZE
			long nBlockSize = statfs.getBlockSize();

			// 获取可供程序使用的Block的数量
			long nAvailBlock = statfs.getAvailableBlocks();

			// 计算 SDCard 总容量大小
			long nSDTotalSize = nTotalBlocks * nBlockSize;

			// 计算 SDCard 剩余大小
			long nSDFreeSize = nAvailBlock * nBlockSize;

			// Both products are computed in long; for example, 1000 available blocks of 4096 bytes
			// give 4096000 free bytes.
			para[0]=nSDTotalSize;
			para[1]=nSDFreeSize;
		}

		return para; 
	}
	
	
	/**
	 * 获取下载目录占用的空间大小（字节）
	 * @return
	 */
	public static long getAppSize(){
		long appSzie = 0;
		File appfile = new File(downPath);
		File[] appFiles = appfile.listFiles();
		if (appFiles == null) {
			// A missing downPath counts as 0 bytes.
			return appSzie;
		}
		for (File file : appFiles) {
			appSzie += file.length();
		}
		return appSzie;
	}
	
	/**
	 * 获取班级占用的空间大小
	 * @return
	 */
	public static String getClassSize(int classId, int teacherId){
		long classSize = 0;
		File downfile = new File(downPath);
		// Keeps only names that begin with classId@_@teacherId@_@, so the total covers finished
		// and partial files of every course for that pair.
		File []files = getFiles(downfile, classId, teacherId);
		if (files == null) {
			// Returns the formatted text for zero bytes when the folder cannot be listed.
			return PublicUtil.getFileSizeStr(classSize);
		}
		for (File file : files) {
			classSize += file.length(); 
		}
		return PublicUtil.getFileSizeStr(classSize);
	}
	
	/**
	 * 创建日志文件
	 */
	public static void createLogFile(){
		// The log folder is created first because createNewFile does not create parent folders.
		if(!isFileDirExist2(logPath)){
			creatDir(logPath);
		}
		createNewFile(excepLogPath);
	}
	
	
	/**
	 * 在SD卡上创建一个目录
	 * 
	 * @return
	 */
	public static File creatSDDir(String dir) {
		// skRoot already ends with a separator, so dir is expected as a relative name such as a
		// single folder.
		File dirFile = new File(skRoot + dir + File.separator);
		dirFile.mkdirs();
		return dirFile;
	}
	
	public static File creatDir(String dir) {
		File dirFile = new File(dir);
		dirFile.mkdirs();
		return dirFile;
	}
	
	// 判断在SD卡上的某个目录是否存在 在SDCard下
	public static boolean isFileDirExist(String path) {
		File fileDir = new File(skRoot + path);
		return fileDir.exists();
	}
	
	// 判断是否存在这个文件夹，这个路径要完整
	public static boolean isFileDirExist2(String path) {
		File fileDir = new File(path);
		return fileDir.exists();
	}
	
	/**
	 * Unlike most helpers here this is an instance method, so it needs a FileUtil object.
	 */
	public boolean isFileExist(String fileName, String path) {
		File file = new File(skRoot + path + File.separator + fileName);
		return file.exists();
	}

	public boolean isFileExist(String path) {
		File file = new File(path);
		return file.exists();
	}
	
	// 在sdcard下创建一个空文件
	public static Boolean createNewFile(String dir, String fileName) {
		Boolean isCreate = false;
		File file = new File(skRoot + dir + File.separator, fileName);
		try {
			// File.createNewFile returns false, not an exception, when the file already exists.
			isCreate = file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isCreate;
	}
	

	/**
	 * 自定义文件路径
	 * @return
	 */
	public static Boolean createNewFile(String filePath) {
		// Returns false when the file already exists and when creation fails; the IOException is
		// only printed.
		Boolean isCreate = false;
		File file = new File(filePath);
		try {
			if(!file.exists()){
				isCreate = file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isCreate;
	}

	/**
	 * 过滤文件类型
	 * */
	public static File[] getFiles(File file, String filterStr) {
		// Lists the folder's entries whose text after the first dot equals filterStr, ignoring
		// case.
		MyFilenameFilter filenameFileter = new MyFilenameFilter(filterStr);
		return file.listFiles(filenameFileter);
	}
	
	//获取指定班级和老师的文件
	public static File[] getFiles(File file, int classId, int teacherId) {
		MyFilenameFilter filenameFileter = new MyFilenameFilter(classId, teacherId);
		return file.listFiles(filenameFileter);
	}
	
	/**
	 * 从url中获取文件名  如 1.jpg
	 * */
	public static String urlToFileName(String url){
		String result = "";
		// Runs only when .jpg or .png occurs after position 1; for any other url the empty string
		// is returned.
		if(url.indexOf(".jpg")>1 || url.indexOf(".png")>1){
			String ftype = url.substring(url
					.lastIndexOf("."));
			String fName = url.substring(
					url.lastIndexOf("/") + 1,
					url.lastIndexOf(ftype));
			// For a url ending in /img/a.b.jpg, ftype is .jpg and fName is a.b, so the result is
			// ab.jpg with the inner dots removed.
			result = fName.replace(".", "") + ftype;
		}
		return result;
	}


	/**
	 * 写入错误日志信息
	 * 
	 * @param logTag 
	 *            TAG
	 * @param funStr
	 *            funName
	 * @param exceptionStr
	 *            err info
	 */
	@SuppressLint("SimpleDateFormat")
	public static void writeLogFile(String logTag, String funStr,
			String exceptionStr) {
		//定义一个StringBuffer对象，进行日志内容的拼写。
		StringBuffer sb= new StringBuffer(); 
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy\ufffd\ufffdMM\ufffd\ufffddd\ufffd\ufffd   HH:mm:ss"); 
        Date curDate= new  Date(System.currentTimeMillis()); //获取当前时间 
        String timeStr=formatter.format(curDate); //格式化输出时间
        // Three newlines before each entry keep the appended entries visually apart in the shared
        // log.
        sb.append("\n\n\nTime:" + timeStr+"\n"); 
        sb.append("logTag:" + logTag+"\n"); 
        sb.append("func:"+funStr + "\n"); 
        sb.append("exception:\n" + exceptionStr);
        try { 
            // Any write failure is only printed, so logging never throws to the caller.
            writeSDFile(excepLogPath,sb.toString());
        } catch (IOException e) {
            e.printStackTrace(); 
        } 
	}
	
	// 向sdCard写入内容
    public static void writeSDFile(String filePath, String write_str) throws IOException{ 
        File file = new File(filePath); 
        FileOutputStream fos = new FileOutputStream(file,true);//此为追加内容，false为重设内容
        // getBytes uses the platform default charset.
        byte [] bytes = write_str.getBytes(); 
        fos.write(bytes); 
        fos.close(); //关闭文件输出流 
    } 



	/** 文件过滤方法 */
	private static class MyFilenameFilter implements FilenameFilter {

		public String getDat() {
			return dat;
		}

		public void setDat(String dat) {
			this.dat = dat;
		}

		/**
		 * A non-empty dat selects extension filtering; otherwise classId and teacherId select
		 * prefix filtering.
		 */
		public String dat;
		public int classId;
		public int teacherId;
		
		public MyFilenameFilter(String dat) {
			setDat(dat);
		}
		
		public MyFilenameFilter(int classId, int teacherId) {
			this.classId = classId;
			this.teacherId = teacherId;
		}

		@Override
		public boolean accept(File dir, String filename) {
			boolean result = true;
			if (dat != null && !dat.isEmpty()) {
				String[] arrName = filename.split("\\.");
				// With dat set to mp4, a.mp4 and a.MP4 are accepted and a.tmp is rejected.
				if (!(arrName[1].equalsIgnoreCase(getDat()))) {
					result = false;
				}
			} else {
				// The trailing divider stops class 3 and teacher 7 from matching names for teacher
				// 70 or class 33.
				if(!filename.startsWith(classId + file_divider + teacherId + file_divider)){
					result = false;
				}
			}
			return result;
		}
	}
}
