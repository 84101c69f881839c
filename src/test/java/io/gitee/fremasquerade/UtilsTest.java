/*
 * Unit tests for the static helpers, run without a Spring context. They cover the AES round trip
 * and MD5, how Asrts runs its callbacks, the set operations in Cols, date arithmetic and parsing,
 * and file extensions, temporary files and size checks. Output capture is needed only because
 * generateKey prints the key instead of returning it.
 */
package io.gitee.fremasquerade;

import io.gitee.fremasquerade.entity.DateBetween;
import io.gitee.fremasquerade.enums.FileSize;
import io.gitee.fremasquerade.exception.MasAssertException;
import io.gitee.fremasquerade.exception.MasDateException;
import io.gitee.fremasquerade.secure.Aes;
import io.gitee.fremasquerade.secure.Md5;
import io.gitee.fremasquerade.utils.Asrts;
import io.gitee.fremasquerade.utils.Cols;
import io.gitee.fremasquerade.utils.Dates;
import io.gitee.fremasquerade.utils.Files;

import java.io.File;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 工具类测试
 */
@ExtendWith(OutputCaptureExtension.class)
class UtilsTest {

    @Test
    void secure(CapturedOutput output) {
        Aes.generateKey();
        // Takes the key from the printed output: the non-blank token between two lines that each
        // hold a single space.
        Matcher key = Pattern.compile("\n \n(\\S+)\n \n").matcher(output.getOut());
        assertTrue(key.find());
        Aes aes = new Aes(key.group(1));
        // decrypt(encrypt(x)) must return x, including non-ASCII text.
        assertEquals("明文 text", aes.decrypt(aes.encrypt("明文 text")));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5.encode("abc"));
    }

    @Test
    void asrts() {
        StringBuilder calls = new StringBuilder();
        // On false, isTrue throws with the given message; the callback is not run.
        MasAssertException e = assertThrows(MasAssertException.class, () -> Asrts.isTrue(false, "bad", () -> calls.append("x")));
        assertEquals("bad", e.getMessage());
        Asrts.isTrue(() -> true, "bad", () -> calls.append("t"));
        // Only "t" is recorded: the callback runs when the condition holds, not when the assertion
        // fails.
        assertEquals("t", calls.toString());
        // checkGet returns the second supplier's value for false and the first's for true.
        assertEquals("f", Asrts.checkGet(false, () -> "t", () -> "f"));
        assertEquals("t", Asrts.checkGet(true, () -> "t", () -> "f"));
        Asrts.checkDeal(true, () -> calls.append("1"), () -> calls.append("2"));
        Asrts.checkDeal(false, () -> calls.append("3"), () -> calls.append("4"));
        // checkDeal runs the first action for true and the second for false, so the calls append 1
        // and 4 after the earlier t.
        assertEquals("t14", calls.toString());
    }

    @Test
    void cols() {
        // notIn returns the elements of the first collection missing from the second, as a set:
        // {1, 2, 3} minus {2} is {1, 3}.
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), Cols.notIn(Arrays.asList(1, 2, 3), Collections.singleton(2)));
        // A null on either side gives an empty result instead of an exception.
        assertTrue(Cols.in(null, Arrays.asList(1)).isEmpty());
        assertTrue(Cols.in(Arrays.asList(1), null).isEmpty());
        // merge skips null inputs and removes duplicates: [1], null and [1, 2] give {1, 2}.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), Cols.merge(Arrays.asList(1), null, Arrays.asList(1, 2)));
        List<String> list = Arrays.asList("a", "b");
        assertEquals("b", Cols.getElement(list, 1));
        // An index past the end (2 in a two-element list) returns null instead of throwing.
        assertNull(Cols.getElement(list, 2));
    }

    @Test
    void dates() {
        // From epoch 0 to 1 day + 2 h + 3 min + 4 s, the result must hold the components 1, 2, 3,
        // 4.
        DateBetween between = Dates.dateBetween(new Date(0), new Date(Dates.DAY + 2 * Dates.HOUR + 3 * Dates.MIN + 4 * Dates.SEC));
        assertArrayEquals(new long[]{1, 2, 3, 4},
                new long[]{between.getDays(), between.getHours(), between.getMinutes(), between.getSeconds()});

        LocalDateTime time = LocalDateTime.of(2024, 1, 2, 3, 4, 5);
        // Both the dashed pattern and the compact 14-digit pattern parse to the same instant.
        assertEquals(Dates.toDate(time), Dates.parseDate("2024-01-02 03:04:05"));
        assertEquals(Dates.toDate(time), Dates.parseDate("20240102030405"));
        assertEquals(time, Dates.parseLocalDateTime("2024-01-02 03:04:05"));
        assertEquals(time, Dates.parseLocalDateTime("20240102030405"));
        assertThrows(MasDateException.class, () -> Dates.parse("bad", "yyyy-MM-dd"));

        LocalDateTime midnight = LocalDateTime.of(2024, 1, 1, 0, 0);
        assertEquals(midnight, Dates.parse(Dates.STANDARD_DATE, "2024-01-01"));
        assertEquals(midnight, Dates.parse(Dates.SIMPLE_DATE, "20240101"));
        // Surrounding spaces are tolerated when parsing.
        assertEquals(midnight, Dates.parse(Dates.SIMPLE_DATE, " 20240101 "));

        // A null date stays null; adding one day to epoch 0 gives exactly Dates.DAY milliseconds.
        assertNull(Dates.plusDays(null, 1));
        assertEquals(new Date(Dates.DAY), Dates.plusDays(new Date(0), 1));
        // Formatting null gives an empty string, not null.
        assertEquals("", Dates.format(null, "yyyy"));
    }

    @Test
    void files() {
        // Only the part after the last dot is kept, with the dot included: a.tar.gz gives .gz; a
        // name with no dot gives "".
        assertEquals(".gz", Files.getExtName("a.tar.gz"));
        assertEquals("", Files.getExtName("readme"));

        MockMultipartFile upload = new MockMultipartFile("f", "a.txt", null, new byte[1024]);
        File[] used = new File[1];
        // The 1024 uploaded bytes must be written to a temporary file with the same .txt extension
        // and passed to the callback. The file must be deleted even though the callback throws,
        // and the exception must still reach the caller.
        assertThrows(IllegalStateException.class, () -> Files.useTemplateFile(upload, f -> {
            used[0] = f;
            assertEquals(1024, f.length());
            throw new IllegalStateException();
        }));
        assertTrue(used[0].getName().endsWith(".txt"));
        assertFalse(used[0].exists());

        // 1024 bytes pass a 1 KB limit, while 1025 bytes fail it.
        assertTrue(Files.checkSize(upload, 1, FileSize.KB));
        assertFalse(Files.checkSize(new MockMultipartFile("f", new byte[1025]), 1, FileSize.KB));
    }
}
