/*
 * Checks that an object written by Serializer reads back equal, and that reading a missing file
 * gives null.
 */
package com.pelrofen.util.serializer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerializerTest {
	/**
	 * JUnit gives each test a fresh temporary directory, so the tests' files stay apart.
	 */
	@TempDir
	Path root;

	@Test
	void anObjectSerializedToAFileDeserializesEqual() throws Exception {
		Vector saved = new Vector();
		saved.addElement("first");
		saved.addElement(Integer.valueOf(2));
		String file = root.resolve("saved.ser").toString();

		new Serializer(file, saved).serialize();

		// Vector equality compares elements in order, so the string and the Integer must both come
		// back.
		assertEquals(saved, Serializer.deserialize(file));
	}

	@Test
	void deserializingAMissingFileGivesNull() {
		assertNull(Serializer.deserialize(root.resolve("missing.ser").toString()));
	}
}
