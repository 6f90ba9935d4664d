/*
 * Opens each question bank on Robolectric and compares its rows, in id order, with the matching
 * level string array. For every array entry, the question must equal that entry, have four
 * distinct options that include the answer, and name a raw sound resource.
 */
package com.valvirel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valvirel.khmervowelquiz.R;
import com.valvirel.objects.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The two question banks: what the quiz screens read from them. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void check(DatabaseHelperKorKhorTest bank, int levelArray) {
        List<Question> questions = bank.getAllQuestions();
        String[] level = context.getResources().getStringArray(levelArray);
        // The bank may hold more rows than the array; only the first level.length rows are
        // checked.
        assertTrue(questions.size() >= level.length);
        for (int i = 0; i < level.length; i++) {
            Question q = questions.get(i);
            List<String> options = Arrays.asList(q.getOPTA(), q.getOPTB(), q.getOPTC(), q.getOPTD());
            // A set of the four options has size 4 only when no two are equal; the question text
            // labels any failure.
            assertEquals(q.getQUESTION(), 4, new HashSet<>(options).size());
            assertTrue(q.getQUESTION(), options.contains(q.getANSWER()));
            assertEquals(level[i], q.getQUESTION());
            // getIdentifier returns 0 when no raw resource has that name.
            assertNotEquals(0, context.getResources().getIdentifier(q.getQUESTION(), "raw", context.getPackageName()));
        }
        bank.close();
    }

    @Test
    public void khmerBankAnswersAreAmongFourDifferentOptions() {
        check(new DatabaseHelperKorKhorTest(context), R.array.level1_question);
    }

    @Test
    public void englishBankAnswersAreAmongFourDifferentOptions() {
        check(new DatabaseHelperVowelTestEn(context), R.array.level1_question_en);
    }
}
