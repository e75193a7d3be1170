/*
 * Utility methods for the app folder on external storage, with mount and free-space checks,
 * creation of folders and files, reading a whole file as UTF-8, appending timestamped exception
 * entries to a log, and copying an input stream into a new file. updateDir and updateFile are
 * static state set by createFile and left for other code to read after that call. Logging needs
 * createLogFile first so that the log folder and file exist before writeLogFile appends.
 * write2SDFromInput chains creatSDDir and creatFileInSDCard before it copies any data.
 */
package com.dalsadex.primaryschool.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

/**
 * 文件操作工具类
 *
 */
public class FileUtils {
    /**sd卡的根目录*/
    public static String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**更新下载的目录*/
	public static File updateDir = null;
	/**更新下载的文件*/
	public static File updateFile = null;
    //常用文件地址
    public static String logDir= SDCardRoot + "233PrimarySchool" + File.separator + "log" + File.separator;//日志
    /**
     * The log file sits in the same app folder as FileUtil's log but under a different file name.
     */
    public static String logFile = logDir + "exception_log.log";//日志文件

	
	/**  
	 * 获取SDCard的目录路径功能  
	 * @return  
	 */    
	public String getSDCardRoot() {
		return SDCardRoot;
	} 
	  
	/**  
	 * 在SDCard上创建文件
	 * @throws IOException  
	 */    
	public File creatFileInSDCard(String fileName, String path)      
		throws IOException {
		// SDCardRoot already ends with a separator, so path is relative to the storage root; the
		// result of createNewFile is ignored, so an existing file is returned unchanged.
		File file = new File(SDCardRoot + path + File.separator + fileName);
		file.createNewFile();      
		return file;  
	}  

	/**
	 * 判断是否有足够的空间，适用于更新下载
	 * @return 1 有空位  0 空间不足  -1 sdcard未挂载
	 */
	public static int checkSurplusSpace(){
		// 判断是否有外存卡挂载
		int status=-1;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			// Index 1 of getSDCardSize is the free space in bytes available to the app.
			if(getSDCardSize()[1] <= 73973760L){
				status=0;
			}else{
				status=1;
			}
		}
		return status;
	}
	

	/**
	 * 获取SD卡的总空间和剩余空间大小（字节）
	 * @return
	 */
	public static long [] getSDCardSize() {
		// Stays {0, 0} unless storage is mounted.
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

			// Sizes are block counts times block size, computed in long.
			para[0]=nSDTotalSize;
			para[1]=nSDFreeSize;
		}

		return para;
	}
	
	
	/**
	 * 创建日志文件
	 */
	public static void createLogFile(){
		// The folder must exist first, because createNewFile does not create parent folders.
		if(!isFileDirExist2(logDir)){
			creatDir(logDir);
		}
		createNewFile(logFile);
	}
    
    /**  
     * 创建目录
     * @param dir  
     */    
    public static File creatDir(String dir) {        
            File dirFile = new File(dir);
            dirFile.mkdirs();          
        
        return dirFile;  
    }  
    
    /** 
     * 判断文件夹是否已经存在 
     * @return  
     */  
    public static boolean isFileDirExist2(String path) {      
        File fileDir = new File(path); 
        return fileDir.exists(); 
    } 

	/**
	 * 判断文件是否存在
	 * @return
	 */
	public static boolean isFileExist(String path) {      
		File file = new File(path); 
		return file.exists();
	}

	/**
	 * 创建一个文件
	 * @param filePath 要创建文件的路径
	 */
	public static Boolean createNewFile(String filePath){
		// Returns false both when the file already exists and when creation fails; an IOException
		// is only printed.
		Boolean isCreate=false;
		File file = new File(filePath);
		try {
			if(!file.exists()){
				isCreate= file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isCreate;
	}



	/**
	 * 创建一个文件
	 * @param fileName
	 * @throws IOException
	 */
	public static void creatFile(String filePath,String fileName) throws IOException{
		// Creates any missing parent folders before the file, so unlike createNewFile this works
		// on a new path, and its IOException reaches the caller.
		if(!new File(filePath).exists()){
			new File(filePath).mkdirs();
		}
		File file = new File(filePath,fileName);
		Log.i("FileUtils", filePath+fileName);
		file.createNewFile();
	}
	
	/**
	 * 在SD卡的指定目录上创建文件
	 * @param name // 文件名
	 */
	public static void createFile(String name)    
	{          
	    // Does nothing, and leaves updateDir and updateFile unchanged, when storage is not
	    // mounted.
	    if("mounted".equals(Environment.getExternalStorageState()))    
		{    
	    	updateDir = new File(Environment.getExternalStorageDirectory()+"/233PrimarySchool/");
	    	// The file is named name.apk directly inside the app folder; for example, name v2
	    	// gives v2.apk.
	    	updateFile = new File(updateDir + "/" + name + ".apk");     
	           
	    	if(!updateDir.exists())       
	    	{        
	    		updateDir.mkdirs();     
	    	}   
	    	if(!updateFile.exists())      
	    	{         
	    		try{          
	    			updateFile.createNewFile();      
	    		}          
	    		catch(IOException e)    
	    		{             
	    			e.printStackTrace();  
	    		}        
	    	} 
	   }    
	}          
	
	 /**   
	  * 在SDCard上创建目录  
	  * @param dir  
	  */    
	public static File creatSDDir(String dir) {        
		File dirFile = new File(SDCardRoot + dir + File.separator);        
		dirFile.mkdirs();          
		return dirFile;  
	  }  
	
	 
	/** 
	  * 判断SDCard上的文件夹是否已经存在 
	  * @param path  
	  * @return  
	  */  
	public boolean isFileDirExist(String path) {      
		File fileDir = new File(SDCardRoot + File.separator + path); 
		return fileDir.exists();  
	}  
	
	/**  
	 * 判断某个文件是否存在  
	 * @param fileName  
	 * @return  
	 */    
	 public boolean isFileExist(String fileName,String path){      
		 File file = new File(SDCardRoot + path + File.separator + fileName);      
		 return file.exists();  
	}  
	
	
	/**
	 * 读取SD卡上的文件
	 * @return
	 * @throws IOException
	 */
    public static String readSDFile(String filePath) throws IOException{ 
        File file = new File(filePath); 
        FileInputStream fis =  new FileInputStream(file);
        // The buffer is sized from available() and filled by a single read call, then decoded as
        // UTF-8.
        int length = fis.available();  
        byte[] buffer = new byte[length];
        fis.read(buffer);
        String res = EncodingUtils.getString(buffer, "UTF-8"); 
        fis.close();     
        return res; 
    } 
    
 /**
  * 写入错误日志信息
  * @param logTag    TAG
  * @param funStr   funName
  * @param exceptionStr  err info
  */
	public static void writeLogFile(String logTag,String funStr,String exceptionStr){
        //定义一个StringBuffer对象，进行日志内容的拼写。
        StringBuffer sb= new StringBuffer(); 
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss"); 
        Date curDate= new  Date(System.currentTimeMillis()); //获取当前时间 
        String timeStr=formatter.format(curDate); //格式化输出时间
        sb.append("\n\n\n"+"Time:"+timeStr+"\n"); 
        sb.append("logTag:"+logTag+"\n"); 
        sb.append("func:"+funStr + "\n"); 
        sb.append("exception:\n" + exceptionStr);
        try { 
            // Appends to logFile; write failures are only printed, so callers never see them.
            writeSDFile(logFile,sb.toString());
        } catch (IOException e) {
            e.printStackTrace(); 
        } 
    }
    
    // 向sdCard写入内容
    public static void writeSDFile(String filePath,String write_str) throws IOException{ 
        File file = new File(filePath); 
        FileOutputStream fos = new FileOutputStream(file,true);//此为追加内容，false为重设内容
        // getBytes uses the platform default charset, while readSDFile decodes as UTF-8.
        byte [] bytes = write_str.getBytes(); 
        fos.write(bytes); 
        fos.close(); //关闭文件输出流 
    } 
    
	/**
	 * 将输入流数据写入到 sdcard上的文件
	 * @param path 写入的文件路径
	 * @param filename 保存的文件名
	 * @param input 输入流
	 */
	public File write2SDFromInput(String path, String filename, InputStream input){
        // Returns null when the copy fails after the file is made, and the deleted file's partial
        // data is gone; the caller keeps ownership of input, which is not closed here.
        File file = null;
        OutputStream output;
        try {
        	creatSDDir(path);
        	file = creatFileInSDCard(filename, path);
        	output = new FileOutputStream(file);
            // Copies in 4 KB chunks; read returns -1 at end of stream, and only the temp bytes
            // actually read are written.
            byte[] buffer = new byte[4*1024];
            int temp;
            try {
				while ((temp = input.read(buffer)) != -1) {
				    output.write(buffer, 0, temp);
				}
				output.flush(); 
			} catch (Exception e) {
				e.printStackTrace();
				// A failed copy removes the partial file so that no truncated file is left behind.
				file.delete();
				file = null;
			}
            finally{
            	try {
					// Closing in finally releases the output stream whether the copy succeeded or
					// not.
					output.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
            }
        } catch (Exception e) {
            // Failures while creating the folder, the file or the stream land here, and the file
            // reference at that point, possibly null, is returned.
            e.printStackTrace();
        }
        return file;
	} 
}
