/*
 * Produces random 16-character lowercase hex IDs and checks candidate IDs against a format rule
 * and a reject list. generate draws 8 random bytes, hex-encodes them with toLowerHex and retries
 * until normalize accepts the result. normalize and isValid are also used by AndroidIdManager to
 * vet IDs read from storage or the system.
 */
package com.ixrivio.base.utils

import java.security.SecureRandom

internal class AndroidIdGenerator(
    private val secureRandom: SecureRandom = SecureRandom(),
) {
    /**
     * Loops until the candidate passes isValid. With 8 random bytes a rejected draw (all zeros or
     * a listed value) is very unlikely, so the loop almost always ends on the first pass.
     */
    fun generate(): String {
        while (true) {
            val bytes = ByteArray(ANDROID_ID_ENTROPY_BYTES)
            secureRandom.nextBytes(bytes)
            val generated = bytes.toLowerHex()
            if (isValid(generated)) {
                return generated
            }
        }
    }

    companion object {
        /**
         * 8 bytes encode to exactly 16 hex characters, which matches ANDROID_ID_MAX_LENGTH.
         */
        private const val ANDROID_ID_ENTROPY_BYTES = 8
        private const val ANDROID_ID_MAX_LENGTH = 16

        /**
         * Exact values that normalize rejects even though they are well-formed.
         */
        private val invalidIds = setOf(
            "9774d56d682e549c",
            "0000000000000000",
            "0000****0000",
            "0123456789abcdef",
        )

        /**
         * 去除首尾空白并转为小写；不是合法的十六进制 ID 时返回 null
         */
        @JvmStatic
        fun normalize(androidId: String?): String? {
            // Null becomes the empty string, which fails the length check, so null input yields
            // null.
            val normalized = androidId?.trim()?.lowercase().orEmpty()
            // For example, " ABC0 " becomes "abc0" and passes. "000" fails as all zeros, "g1"
            // fails the hex check, and a 17-character value fails the length check.
            if (
                normalized.length !in 1..ANDROID_ID_MAX_LENGTH ||
                !normalized.all { it in '0'..'9' || it in 'a'..'f' } ||
                normalized.all { it == '0' } ||
                normalized in invalidIds
            ) {
                return null
            }
            return normalized
        }

        @JvmStatic
        fun isValid(androidId: String?): Boolean = normalize(androidId) != null

        private fun ByteArray.toLowerHex(): String {
            val result = StringBuilder(size * 2)
            for (byte in this) {
                val value = byte.toInt()
                // Each byte yields the high nibble, then the low nibble. For byte -1, value is -1
                // and (value ushr 4) and 0x0F is 15, giving "ff". The mask drops the sign-extended
                // bits.
                result.append(HEX[value ushr 4 and 0x0F])
                result.append(HEX[value and 0x0F])
            }
            return result.toString()
        }

        private const val HEX = "0123456789abcdef"
    }
}
