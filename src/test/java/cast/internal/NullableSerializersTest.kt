/*
 * Checks that NullableSerializers' loose equality counts UNDEFINED and NULL as equal in either
 * order, while strict equality keeps them apart.
 */
package cast.internal

import app.selrario.SpecialValue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NullableSerializersTest {

    @Test
    fun looseEqualityTakesUndefinedAndNullAsEqual() {
        assertTrue(NullableSerializers.equalsValue(SpecialValue.UNDEFINED, SpecialValue.NULL))
        assertTrue(NullableSerializers.equalsValue(SpecialValue.NULL, SpecialValue.UNDEFINED))
        assertFalse(NullableSerializers.strictEquals(SpecialValue.UNDEFINED, SpecialValue.NULL))
    }
}
