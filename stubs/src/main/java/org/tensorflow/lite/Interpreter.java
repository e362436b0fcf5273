// Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter, whose native engine does not
// load on the JVM. It runs one plain kind of model: a bag-of-words linear classifier. The model
// buffer holds, little-endian, the vocabulary size V and the class count C (two int32), then V*C
// float32 weights, row i being word index i. run() reads the word indices in input[0] (0 pads),
// adds up their weight rows and writes the softmax of the sums into output[0].
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Interpreter {
    /** Interpreter options; the stand-in has none to set. */
    public static class Options {
    }

    private final int vocabulary;
    private final int classes;
    private final float[] weights;

    public Interpreter(ByteBuffer model, Options options) {
        // Any buffer is read here; TensorFlow Lite wants a MappedByteBuffer or a direct ByteBuffer
        // in native order.
        ByteBuffer buffer = model.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        buffer.rewind();
        vocabulary = buffer.getInt();
        classes = buffer.getInt();
        weights = new float[vocabulary * classes];
        buffer.asFloatBuffer().get(weights);
    }

    public void run(Object input, Object output) {
        float[] words = ((float[][]) input)[0];
        float[] scores = ((float[][]) output)[0];
        if (scores.length != classes) {
            throw new IllegalArgumentException("Output holds " + scores.length + " values, the model gives " + classes);
        }
        float[] sums = new float[classes];
        for (float word : words) {
            int index = (int) word;
            if (index <= 0 || index >= vocabulary) {
                continue;
            }
            for (int c = 0; c < classes; c++) {
                sums[c] += weights[index * classes + c];
            }
        }
        float max = Float.NEGATIVE_INFINITY;
        for (float sum : sums) {
            max = Math.max(max, sum);
        }
        double total = 0;
        for (int c = 0; c < classes; c++) {
            total += Math.exp(sums[c] - max);
        }
        for (int c = 0; c < classes; c++) {
            scores[c] = (float) (Math.exp(sums[c] - max) / total);
        }
    }
}
