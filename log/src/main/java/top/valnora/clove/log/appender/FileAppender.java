package top.valnora.clove.log.appender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import top.valnora.clove.log.LoggingEvent;
import top.valnora.clove.log.config.appender.FileConfig;
import top.valnora.clove.log.config.appender.IAppenderConfig;

public class FileAppender implements IAppender{

	//默认是utf-8，同时也是"国际化"文本的标准字符集
	private static final String encoding="UTF-8";
	private FileConfig config;
	
	@Override
	public void init(IAppenderConfig config) {
		this.config=(FileConfig) config;
	}

	@Override
	public void append(LoggingEvent event){
		try {
			String text=text(event);
			File file=getLogFile(event);
			// Opened in append mode and closed after each event, so earlier lines stay and no
			// handle is held between calls.
			try(Writer writer=new OutputStreamWriter(new FileOutputStream(file,true),encoding)){
				writer.write(text);
				writer.flush();
			}
		} catch (IOException e) {
			//如果日志组件出错，无法记录错误
			e.printStackTrace();
		}
		
	}
	
	
	
	/**
	 * 返回最终要向其中写日志的文件，如果没有则创建
	 * @return 日志文件
	 * @throws IOException 文件创建出错
	 */
	private File getLogFile(LoggingEvent event) throws IOException {
		Date date=new Date();
		date.setTime(event.getTimestamp());
		//得到日志文件的路径
		SimpleDateFormat df=new SimpleDateFormat("yyyy"+File.separator+"MM"+File.separator+"dd");	
		String timeStr=df.format(date);
		//创建文件夹
		File folder=new File(config.getPath(),timeStr);
		if(!folder.exists()) {
			// The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
			// fails and the error is printed in append.
			folder.mkdirs();
		}
		//得到日志文件名
		df=new SimpleDateFormat("yyyy-MM-dd");
		File file=new File(folder,df.format(date)+".log");
		if(!file.exists()) {
			// Guards against a second createNewFile when the file already exists; the
			// FileOutputStream would also create it.
			file.createNewFile();
		}
		return file;
	}
	
	

	/**
	 * 将日志转为字符串
	 * @param event 日志事件
	 * @return 日志字符串
	 */
	private String text(LoggingEvent event) {
		Date date=new Date();
		date.setTime(event.getTimestamp());
		SimpleDateFormat df=new SimpleDateFormat(config.getTimeFmt());
		String timeStr=df.format(date);
		// Unlike the console output no tabs are added, so file lines keep exactly the configured
		// spacing.
		String text=config.getFormat()
				.replace("{timestamp}", timeStr)
				.replace("{level}", String.valueOf(event.getLevel()))
				.replace("{threadId}", String.valueOf(event.getThreadId()))
				.replace("{threadName}", event.getThreadName())
				.replace("{loggerName}", event.getLoggerName())
				.replace("{message}", event.getMessage().toString())+"\n";
		return text;
	}

	
	

}
