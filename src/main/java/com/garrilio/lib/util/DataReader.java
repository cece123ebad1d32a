/*
 * DataInputStream over the given stream, adding no methods of its own.
 */
package com.garrilio.lib.util;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * 数据读取器，继承于InputStream
 * @see InputStream
 */
public final class DataReader extends DataInputStream {

   public DataReader(InputStream is){
	   super(is);
   }
}
