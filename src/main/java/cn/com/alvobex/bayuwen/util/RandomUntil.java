package cn.com.alvobex.bayuwen.util;

import java.util.Random;

/**
 * 随机数工具类
 */

public class RandomUntil {

    /**
     *
     * @param length  需要的随机数的上限
     * @return 返回一个0 ~ length-1 之间的数字  随机
     */
    public static int getNum(int length){
            // A length of zero or less returns 0 instead of letting nextInt throw.
            if(length > 0){
                Random random = new Random();
                return random.nextInt(length);
            }
            return 0;
    }

    /**
     *
     * @param length1 需要的区间下限
     * @param length2 需要的区间上限
     * @return 返回一个 >= length1 且 < length2 的数
     */
    public static int getNum(int length1,int length2){
        if(length2 > length1){
            Random random = new Random();
            // Example: (3, 7) calls nextInt(4) and adds 3, giving 3 to 6.
            return random.nextInt(length2 - length1) + length1;
        }
        // An empty or reversed range returns 0.
        return 0;
    }
}
