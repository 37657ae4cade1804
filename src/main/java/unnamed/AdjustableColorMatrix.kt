package unnamed

import android.graphics.ColorMatrix

open class AdjustableColorMatrix : ColorMatrix() {

    /**
     * Scratch buffer reused by every apply call; holds the 20 entries of the 4x5 matrix.
     */
    val tempArray = FloatArray(20)
    /**
     * Set's the saturation of the matrix in the range of 0...1.
     * 1.0 will have no effect, higher values will saturate,
     * lower values will desaturate.
     */
    var saturation = 1f
        @JvmName("setSaturationLevel") set

    /**
     * Set's the alpha to apply across the matrix in the range of 0...1.
     * 1.0 will have no effect, higher values will be more opaque,
     * lower values towards 0 will be more transparent.
     */
    var alpha = 1f

    /**
     * Set's the darken to apply across the matrix in the range of 0...1.
     * 1.0 will have no effect, lower values will be darker.
     */
    var darken = 1f

     /**
      * Copies the current matrix first, so only the RGB offset entries change and saturation and
      * alpha are kept.
      */
     fun applyDarken(value: Float){
        System.arraycopy(array, 0, tempArray, 0, 20)
         // Offset ranges from 0 to -51 per channel; e.g. value 0.5 gives -25.5, value 1 gives
         // none.
         val newDarken = (1 - value) * 0.2f * 255
         // Indices 4, 9 and 14 are the constant offsets of the red, green and blue rows.
         tempArray[4] = -newDarken
         tempArray[9] = -newDarken
         tempArray[14] = -newDarken
         set(tempArray)
    }

     /**
      * Rewrites only the RGB 3x3 block, keeping offsets and the alpha row.
      */
     fun applySaturation(value: Float){
        System.arraycopy(array, 0, tempArray, 0, 20)
        // Luminance weights sum to 1, so value 0 maps every color to its gray level and value 1
        // gives the identity.
        val invSat = 1 - value
        val R = 0.213f * invSat
        val G = 0.715f * invSat
        val B = 0.072f * invSat
        tempArray[0] = R + value
        tempArray[1] = G
        tempArray[2] = B
        tempArray[5] = R
        tempArray[6] = G + value
        tempArray[7] = B
        tempArray[10] = R
        tempArray[11] = G
        tempArray[12] = B + value
        set(tempArray)
    }

    companion object {

        private  val saturationProperty = object : AnimatedProperty<AdjustableColorMatrix>("saturation") {
            override fun setValue(`object`: AdjustableColorMatrix, value: Float) {
                `object`.saturation = value
                `object`.applySaturation(value)
            }

            override fun getValue(`object`: AdjustableColorMatrix): Float {
                return `object`.saturation
            }
        }

        private  val alphaProperty = object : AnimatedProperty<AdjustableColorMatrix>("alpha") {
            override fun setValue(`object`: AdjustableColorMatrix, value: Float) {
                System.arraycopy(`object`.array, 0, `object`.tempArray, 0, 20)
                // Index 18 is the alpha row's coefficient on source alpha, so value scales
                // opacity.
                `object`.tempArray[18] = value
                `object`.alpha = value
                `object`.set(`object`.tempArray)
            }

            override fun getValue(`object`: AdjustableColorMatrix): Float {
                return `object`.alpha
            }
        }

        private  val darkenProperty = object : AnimatedProperty<AdjustableColorMatrix>("darken") {
            override fun setValue(`object`: AdjustableColorMatrix, value: Float) {
                `object`.darken = value
                `object`.applyDarken(value)
            }

            override fun getValue(`object`: AdjustableColorMatrix): Float {
                return `object`.darken
            }
        }
         /**
          * Animator targets whose setters write straight into the matrix entries.
          */
         val SATURATION_PROPERTY = PropertyAdapter<AdjustableColorMatrix>(
            saturationProperty,
            saturationProperty.name
        )

        val ALPHA_PROPERTY = PropertyAdapter(
            alphaProperty,
            alphaProperty.name
        )

        val DARKEN_PROPERTY = PropertyAdapter(
            darkenProperty,
            darkenProperty.name
        )

    }
}
