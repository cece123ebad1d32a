package com.badlogic.gdx.math;

public final class WindowedMean {	
	
	/** next write position in values **/
	int last_value;
	/** number of values added since the last clear **/
	int added_values = 0;
	/**
	 * Cached result of getMean. It is stale whenever dirty is true.
	 */
	float mean = 0; 
	
	/** dirty flag, will be set every time a new sample is added **/
	boolean dirty = true;
	
	/** ring buffer of the last five values **/
	float[] values;
	
	public WindowedMean() {
		// The window is fixed at five entries, and every loop and the divisor use values.length.
		values = new float[5];
	}
	
	public final void clear(){
		added_values=0;
		last_value=0;
		for(int i=0;i<values.length;i++)				
			values[i]=0.0f;		
		dirty=true;
	}
	
	public final void addValue(float y){
		// added_values is never capped. last_value wraps from 4 back to 0, so each new value
		// overwrites the oldest.
		added_values++;		
		values[last_value++]=y;
		if(last_value>values.length-1)
			last_value=0;		
		dirty=true;	
	}	
	
	/** Returns the mean of the buffered values, or 0 until the buffer has been filled once. */
	public final float getMean(){
		// Until five values have arrived, the buffer still holds zeros from construction or clear.
		// With values 1..5 the mean is 3.
		if(added_values<values.length)
			return 0.0f;
		
		// The sum is recomputed only after add or clear has set dirty.
		if(dirty){
			float sum=0;
			for(int i=0;i<values.length;i++)
				sum+=values[i];					
			// For buffered values 2, 4, 6, 8 and 10 the sum is 30, giving a mean of 6.
			mean= (sum/values.length);
			dirty=false;
		}
		return mean;
	}
}
