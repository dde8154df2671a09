/*
 * Turns a string into a list of bytes and back by XOR-ing its UTF-8 bytes with xorKey, repeated by
 * index, so decrypt reverses encrypt.
 */
package com.solroro.kbdheart.utils

object StringEncryptor {
    private val xorKey = byteArrayOf(0x00, 0x00)

    fun encrypt(s: String): List<Byte> {
        val bytes = s.toByteArray()
        return List(bytes.size) { i -> (bytes[i].toInt() xor xorKey[i % xorKey.size].toInt()).toByte() }
    }

    @JvmStatic
    fun decrypt(data: List<Byte>): String {
        val bytes = ByteArray(data.size) { i -> (data[i].toInt() xor xorKey[i % xorKey.size].toInt()).toByte() }
        return String(bytes)
    }
}
