/*
 * Checks every operation type of BASICOPERATION, applied to the constants 6.5 and 3 fed through
 * two links, against a table kept in the enum's declaration order.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import MODULES.BASICOPERATION;
import MODULES.BASICOPERATION.operation_type;
import MODULES.CONSTANTE;
import SYNTHESIZER.Synthe_1;

class BASICOPERATIONTest {

	@Test
	void everyOperationOfThePanelsList() throws Exception {
		Synthe_1 s = new Synthe_1();
		s.ajoute_module("CONSTANTE_1");
		s.ajoute_module("CONSTANTE_2");
		s.ajoute_module("BASICOPERATION_1");
		((CONSTANTE) s.get_module("CONSTANTE_1")).setValue(6.5f);
		((CONSTANTE) s.get_module("CONSTANTE_2")).setValue(3);
		s.ajoute_link("CONSTANTE_1", "OUTL", "BASICOPERATION_1", "IN1");
		s.ajoute_link("CONSTANTE_2", "OUTL", "BASICOPERATION_1", "IN2");
		BASICOPERATION op = (BASICOPERATION) s.get_module("BASICOPERATION_1");
		// One synth step comes first; each type is then tested by stepping only the operation
		// module and reading its output for voice 0.
		s.evolue();
		// bitwise operations work on the truncated values 6 and 3
		float[] expected = { 9.5f, 3.5f, 6.5f / 3, 19.5f, 2, ~2, 7, ~7, ~6, 5, 0, 1, 1, 0, 1, 0, 3 };
		operation_type[] types = operation_type.values();
		// Guards the table: adding or removing an enum constant fails here, before any value is
		// compared.
		assertEquals(expected.length, types.length);
		for (int i = 0; i < types.length; i++) {
			op.Type = types[i];
			op.evolue();
			assertEquals(expected[i], op.OUTL.OUTL[0], types[i].name());
		}
	}
}
