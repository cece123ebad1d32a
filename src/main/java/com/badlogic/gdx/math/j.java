package com.badlogic.gdx.math;

public final class j {	
	
	/** next write position in a **/
	int c;
	/** number of values added since the last clear **/
	int b = 0;
	float mean = 0; 
	
	/** dirty flag, will be set every time a new sample is added **/
	boolean dirty = true;
	
	/** ring buffer of the last five values **/
	float[] a;
	
	public j() {
		a = new float[5];
	}
	
	public final void clear(){
		b=0;
		c=0;
		for(int i=0;i<a.length;i++)				
			a[i]=0.0f;		
		dirty=true;
	}
	
	public final void a(float y){
		// b is never capped. c wraps from 4 back to 0, so each new value overwrites the oldest.
		b++;		
		a[c++]=y;
		if(c>a.length-1)
			c=0;		
		dirty=true;	
	}	
	
	/** Returns the mean of the buffered values, or 0 until the buffer has been filled once. */
	public final float getMean(){
		// Until five values have arrived, the buffer still holds zeros from construction or clear.
		// With values 1..5 the mean is 3.
		if(b<a.length)
			return 0.0f;
		
		// The sum is recomputed only after add or clear has set dirty.
		if(dirty){
			float sum=0;
			for(int i=0;i<a.length;i++)
				sum+=a[i];					
			mean= (sum/a.length);
			dirty=false;
		}
		return mean;
	}
}
