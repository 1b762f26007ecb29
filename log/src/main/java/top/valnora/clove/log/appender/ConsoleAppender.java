/*
 * Writes each logging event as UTF-8 text to standard output or standard error, choosing the
 * stream by the event's level. init must run before append, because the text method reads the time
 * pattern and the line template from the stored console config. Each event's timestamp is
 * formatted, filled into the template, and written straight to the chosen stream. The streams are
 * never closed here.
 */
package top.valnora.clove.log.appender;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import top.valnora.clove.log.Level;
import top.valnora.clove.log.LoggingEvent;
import top.valnora.clove.log.config.appender.ConsoleConfig;
import top.valnora.clove.log.config.appender.IAppenderConfig;

public class ConsoleAppender implements IAppender{
	
	private static final String encoding="UTF-8";
	private OutputStream out=System.out;
	private OutputStream err=System.err; 

	private ConsoleConfig config;

	@Override
	public void init(IAppenderConfig config) {
		this.config = (ConsoleConfig) config;
	}


	@Override
	public void append(LoggingEvent event) {
		//只管转码，不管关流
		try {
			//判断是用System.out还是System.err
			if(event.getLevel().toInt()>=Level.WARN.toInt()) {
				err.write(text(event).getBytes(encoding));
			}else {
				out.write(text(event).getBytes(encoding));
			}
		}catch(IOException e) {
			// A write failure is only printed, so the caller never sees an exception from append.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 将日志转为字符串
	 * @param event 日志事件
	 * @return 日志字符串
	 */
	private String text(LoggingEvent event) {
		Date date=new Date();
		date.setTime(event.getTimestamp());
		// A new formatter is built on every call, so threads calling append never share formatter
		// state.
		SimpleDateFormat df=new SimpleDateFormat(config.getTimeFmt());
		String timeStr=df.format(date);
		// Each placeholder is replaced wherever it appears. Level, thread id, thread name and
		// logger name each get a trailing tab, the message gets none, and a newline ends every
		// record.
		String text=config.getFormat()
				.replace("{timestamp}", timeStr)
				.replace("{level}", event.getLevel()+"\t")
				.replace("{threadId}", event.getThreadId()+"\t")
				.replace("{threadName}", event.getThreadName()+"\t")
				.replace("{loggerName}", event.getLoggerName()+"\t")
				.replace("{message}", event.getMessage().toString())+"\n";
		return text;
	}
	
	
	/**
	 * 根据日志等级得到颜色(ANSI)
	 * @param level 日志等级
	 * @return 颜色
	 */
	private String getColor(Level level) {
		String color="";
		switch(level) {
		case TRACE:color="\033[35m";break;
		case DEBUG:color="\033[30m";break;
		case INFO:color="\033[32m";break;
		case WARN:color="\033[33m";break;
		case ERROR:color="\033[31m";break;
		}
		return color;
	}

	
}
