/*
 * Returns a random int from 0 to range - 1, or 0 when range is not positive.
 */
package cn.com.alvobex.old.util;

import java.util.Random;

public class RandomUtils {

	public static int randomInt(int range){
		if (range <=0){
			return 0;
		}
		Random random = new Random();
		return random.nextInt(range);
	}



}
