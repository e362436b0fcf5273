/*
 * Classifies a section's text into one of nine categories with a TensorFlow Lite model read from
 * the app assets. Construction memory-maps the model and loads a word-to-number dictionary.
 * classifySection turns the text into eight dictionary values, runs the interpreter into a shared
 * score buffer, and picks the highest-scoring slot. That slot's index is used as the
 * Classification ordinal, so the enum order decides which category each model output means.
 */
package com.galrator.powerdata.tensorflow

import android.content.res.AssetManager
import com.galrator.common.extensions.indexOfMax
import org.tensorflow.lite.Interpreter
import timber.log.Timber
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Locale

class SectionClassifier(assetManager: AssetManager) {

    enum class Classification(val id: String) {
        ARTS("arts"),
        MATH("math"),
        SCIENCE("sci"),
        LANGUAGE_ARTS("lang"),
        FOREIGN_LANGUAGE("foreign"),
        HISTORY("hist"),
        PE("pe"),
        STUDY_HALL("study"),
        OTHER("other");
    }

    private val interpreter: Interpreter = Interpreter(loadModelFile(assetManager), null)
    private val wordIndex: WordIndex = WordIndex(assetManager)

    /**
     * One row with one score per enum value, reused and overwritten by every classifySection call.
     */
    private val prob: Array<FloatArray> = Array(1) { FloatArray(Classification.values().size) }

    fun classifySection(text: String): SectionClassificationResult {
        val input = processInput(text)
        interpreter.run(input, prob)
        val maxIndex = prob[0].indexOfMax()
        // The argmax index is read as an ordinal; index 2 gives SCIENCE.
        val classification = Classification.values()[maxIndex]
        return SectionClassificationResult(classification)
    }

    /**
     * Example: "AP Calculus_BC" becomes "ap calculus bc", which fills slots 0 to 2 with dictionary
     * values while slots 3 to 7 stay 0. Words past the eighth are dropped.
     */
    private fun processInput(text: String): Array<FloatArray> {
        val input = Array(1) { FloatArray(INPUT_LENGTH) }

        val words = text.toLowerCase(Locale.ROOT)
            .replace("[_\\W+]".toRegex(), " ") // clear odd characters
            .replace("\\s{2,}".toRegex(), " ") // clear whitespace
            .trim()
            .split(" ")

        for (i in 0 until kotlin.math.min(words.size, INPUT_LENGTH)) {
            val word = words[i]
            if (wordIndex.map.containsKey(word)) {
                input[0][i] = wordIndex.map[word] ?: 1f
            } else {
                // Unlisted words take the "<UNKNOWN>" value, and either lookup falls back to 1 if
                // its key is absent.
                input[0][i] = wordIndex.map["<UNKNOWN>"] ?: 1f
            }
        }
        return input

    }

    /** Load TF Lite model.  */
    private fun loadModelFile(assetManager: AssetManager): MappedByteBuffer {
        val fileDescriptor = assetManager.openFd(MODEL_PATH)
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel = inputStream.channel
        val startOffset = fileDescriptor.startOffset
        val declaredLength = fileDescriptor.declaredLength
        val buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
        fileChannel.close()
        inputStream.close()
        fileDescriptor.close()
        return buffer
    }

    /**
     * Each line is split on single spaces, and the first field becomes the key while the second is
     * parsed as a float.
     */
    private class WordIndex(assetManager: AssetManager) {
        val map = HashMap<String, Float>()

        init {
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(InputStreamReader(assetManager.open(DICTIONARY_PATH), "UTF-8"))
                var line = reader.readLine()
                while (line != null) {
                    line.split(" ").run {
                        val value = get(1).toFloat()
                        map[get(0)] = value
                    }
                    line = reader.readLine()
                }
            } catch (e: IOException) {
                // Only IOException is caught, so a failed read keeps the entries loaded so far.
                Timber.e(e.toString())
            }
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    Timber.e(e.toString())
                }
            }
        }
    }

    companion object {
        private const val DICTIONARY_PATH = "tensorflow/section-classifier/dictionary.txt"
        private const val MODEL_PATH = "tensorflow/section-classifier/modelText.tflite"
        /**
         * The fixed number of word slots the model takes per input.
         */
        private const val INPUT_LENGTH = 8
    }
}
