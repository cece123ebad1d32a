/*
 * Estimates pointer velocity from the ten most recent movement samples, kept as x, y and time
 * deltas in ring buffers.
 */
package com.garrilio.lib.ui;

final class VelocityTracker {
    /**
     * Event time, in nanoseconds, of the latest sample or reset; GestureHandler reads it to decide
     * whether a release is still a fling.
     */
    long lastTime;
    float deltaX;
    float deltaY;
    int count;
    int sampleCount = 10;
    /**
     * Three parallel ring buffers: slot count % sampleCount holds one sample in all three.
     */
    float[] dxSamples = new float[this.sampleCount];
    float[] dySamples = new float[this.sampleCount];
    long[] dtSamples = new long[this.sampleCount];
    float prevX;
    float prevY;

    VelocityTracker() {
    }

    /**
     * Averages the first min(10, count) entries. With count 0 this is 0/0, which the velocity
     * methods never return because they give 0 when the average time is 0.
     */
    private float averageFloats(float[] arr, int count) {
        int n = Math.min(this.sampleCount, count);
        float total = 0.0f;
        for (int i = 0; i < n; i++) {
            total += arr[i];
        }
        return total / ((float) n);
    }

    private long averageLongs(long[] arr, int count) {
        int i = 0;
        int n = Math.min(this.sampleCount, count);
        long total = 0;
        while (i < n) {
            total += arr[i];
            i++;
        }
        if (n != 0) {
            total /= (long) n;
        }
        return total;
    }

    public final float velocityX() {
        float average = averageFloats(this.dxSamples, this.count);
        // Example: dx samples 10, 12, 14, each 16,000,000 ns apart, give 12 / 0.016 = 750 units
        // per second.
        float seconds = ((float) averageLongs(this.dtSamples, this.count)) / 1.0E9f;
        return seconds != 0.0f ? average / seconds : 0.0f;
    }

    /**
     * Clears all samples so that velocity reads 0 until update runs; the given time becomes the
     * base for the next time delta.
     */
    public final void reset(float startX, float startY, long timestamp) {
        this.prevX = startX;
        this.prevY = startY;
        this.deltaX = 0.0f;
        this.deltaY = 0.0f;
        this.count = 0;
        for (int i = 0; i < this.sampleCount; i++) {
            this.dxSamples[i] = 0.0f;
            this.dySamples[i] = 0.0f;
            this.dtSamples[i] = 0;
        }
        this.lastTime = timestamp;
    }

    public final float velocityY() {
        float average = averageFloats(this.dySamples, this.count);
        float seconds = ((float) averageLongs(this.dtSamples, this.count)) / 1.0E9f;
        return seconds != 0.0f ? average / seconds : 0.0f;
    }

    public final void update(float x, float y, long timestamp) {
        this.deltaX = x - this.prevX;
        this.deltaY = y - this.prevY;
        this.prevX = x;
        this.prevY = y;
        // The time delta is taken from the previous sample, and lastTime ends equal to the new
        // timestamp.
        timestamp -= this.lastTime;
        this.lastTime = this.lastTime + timestamp;
        // From the eleventh sample on, the oldest slot is overwritten, and the averages always
        // cover the latest ten samples.
        int index = this.count % this.sampleCount;
        this.dxSamples[index] = this.deltaX;
        this.dySamples[index] = this.deltaY;
        this.dtSamples[index] = timestamp;
        this.count++;
    }
}
