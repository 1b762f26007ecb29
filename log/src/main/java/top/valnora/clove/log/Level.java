/*
 * Five levels declared from least to most severe; toInt returns the declaration index, so
 * reordering changes the values.
 */
package top.valnora.clove.log;

/**
 * 日志等级，toInt()随严重程度增大
 */
public enum Level {
	TRACE, DEBUG, INFO, WARN, ERROR;

	/**
	 * @return 等级的数值，越严重越大
	 */
	public int toInt() {
		return ordinal();
	}
}
