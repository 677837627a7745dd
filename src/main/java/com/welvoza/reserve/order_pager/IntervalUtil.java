/*
 * Splits an integer range into consecutive pieces of at most 15 units, returned in order as
 * Intervaldata start/end pairs.
 */
package com.welvoza.reserve.order_pager;

import java.util.ArrayList;
import java.util.List;

public class IntervalUtil {
    public static List<Intervaldata> getInterval(int start,int end){
        List<Intervaldata>list=new ArrayList<>();
        int interval=end-start;
        // This is the ceiling of the length over 15. For start 0 and end 40, 40/15 is 2 with
        // remainder 10, so num becomes 3. An empty or reversed range gives an empty list.
        int num=interval/15;
        int mod=interval%15;
        if(mod>0){
            num+=1;
        }
        for(int i=0;i<num;i++){
            Intervaldata intervaldata=new Intervaldata();
            if(list.size()==0){
                intervaldata.setStart(start);
            }else {
                intervaldata.setStart(i*15+start);
            }
            // Only the final piece can overshoot, so it ends at its start plus the remainder:
            // piece 3 above runs 30 to 40.
            if((i+1)*15+start>end){
                intervaldata.setEnd(i*15+start+mod);
            }else{
                intervaldata.setEnd(start+(i+1)*15);
            }
            list.add(intervaldata);

        }
        return list;
    }
}
