package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.fragments.LastQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;

/**
 * This class provides additional manipulations for fragments.
 */
public final class FragmentController {
    /**
     * Static helpers only; no instances.
     */
    private FragmentController() {
    }


    /**
     * The method which replaces the current fragment with any another without
     * adding it to backstack.
     *
     * @param transaction The fragment transaction to perform.
     * @param containerId The id of the container.
     * @param fragment    The fragment to perform.
     */
    public static void replaceFragmentWithoutAnimation(FragmentTransaction transaction,
                                                       @IdRes int containerId,
                                                       @NonNull Fragment fragment) {
        //Replace the current fragment
        transaction.replace(containerId, fragment);
        //Commit transaction even if the state has already been saved
        transaction.commitAllowingStateLoss();
    }

    /**
     * The method which replaces the current fragment with the next fragment
     * without adding it to backstack.
     * Animation from the right to the left.
     *
     * @param transaction The fragment transaction to perform.
     * @param containerId The id of the container.
     * @param fragment    The fragment to perform.
     */
    public static void replaceNextFragmentWithAnimation(FragmentTransaction transaction,
                                                        @IdRes int containerId,
                                                        @NonNull Fragment fragment) {
        //Set animation over the newer fragment
        transaction.setCustomAnimations(
                R.anim.slide_enter_from_right,
                R.anim.slide_exit_to_left,
                R.anim.slide_enter_from_left,
                R.anim.slide_exit_to_right
        );
        //Replace the current fragment
        transaction.replace(containerId, fragment);
        //Commit transaction even if the state has already been saved
        transaction.commitAllowingStateLoss();
    }

    /**
     * The method which replaces the current fragment with the previous fragment
     * without adding it to backstack.
     * Animation from the left to the right.
     *
     * @param transaction The fragment transaction to perform.
     * @param containerId The id of the container.
     * @param fragment    The fragment to perform.
     */
    public static void replacePreviousFragmentWithAnimation(FragmentTransaction transaction,
                                                            @IdRes int containerId,
                                                            @NonNull Fragment fragment) {
        //Set animation over the newer fragment
        transaction.setCustomAnimations(
                R.anim.slide_enter_from_left,
                R.anim.slide_exit_to_right,
                R.anim.slide_enter_from_right,
                R.anim.slide_exit_to_left
        );
        //Replace the current fragment
        transaction.replace(containerId, fragment);
        //Commit transaction even if the state has already been saved
        transaction.commitAllowingStateLoss();
    }

    /**
     * The method which adds the given fragment and puts the transaction to backstack.
     * Animation from the right to the left.
     *
     * @param transaction The fragment transaction to perform.
     * @param containerId The id of the container.
     * @param fragment    The fragment to perform.
     */
    public static void addNextFragmentWithAnimation(FragmentTransaction transaction,
                                                    @IdRes int containerId,
                                                    @NonNull Fragment fragment) {
        //Set animation over the newer fragment
        transaction.setCustomAnimations(
                R.anim.slide_enter_from_right,
                R.anim.slide_exit_to_left,
                R.anim.slide_enter_from_left,
                R.anim.slide_exit_to_right
        );
        //Add the fragment
        transaction.add(containerId, fragment);
        //Writing fragment to backstack
        transaction.addToBackStack(null);
        //Commit all changes
        transaction.commitAllowingStateLoss();
    }

    /**
     * The method which adds the given fragment and puts the transaction to backstack.
     * Animation from the left to the right.
     *
     * @param transaction The fragment transaction to perform.
     * @param containerId The id of the container.
     * @param fragment    The fragment to perform.
     */
    public static void addPreviousFragmentWithAnimation(FragmentTransaction transaction,
                                                        @IdRes int containerId,
                                                        @NonNull Fragment fragment) {
        //Set animation over the newer fragment
        transaction.setCustomAnimations(
                R.anim.slide_enter_from_left,
                R.anim.slide_exit_to_right,
                R.anim.slide_enter_from_right,
                R.anim.slide_exit_to_left
        );
        //Add the fragment
        transaction.add(containerId, fragment);
        //Writing fragment to backstack
        transaction.addToBackStack(null);
        //Commit all changes
        transaction.commitAllowingStateLoss();
    }

    /**
     * The method that launches a last fragment in questionnaire.
     *
     * @param activity Calling activity.
     */
    public static void getLastQuestionFragment(AppCompatActivity activity) {
        // Question id saved as the stopping point. It stays null when the counter is past the end
        // and the list is empty or the item has no question.
        String item;

        // A negative counter means no question has been reached yet, so the first item is used; an
        // empty list throws here.
        if (ContainerForQuery.getInstance().getCounter() < 0) {
            item = ContainerForQuery.getInstance().getItems().get(0).getQUESTION().getID();
        } else if (ContainerForQuery.getInstance().getItems().size() <= ContainerForQuery.getInstance().getCounter()) {
            // A counter at or past the end is clamped to the last item: supplement is counter -
            // size + 1, so the index is size - 1. For 10 items and counter 12, supplement is 3 and
            // the index is 9.
            int supplement = ContainerForQuery.getInstance().getCounter()
                    - ContainerForQuery.getInstance().getItems().size();
            supplement += 1;
            item = null;
            List<Item> items = ContainerForQuery.getInstance().getItems();
            if (items != null && !items.isEmpty()) {
                Item i = items.get(ContainerForQuery.getInstance().getCounter() - supplement);
                if (i != null) {
                    QUESTION q = i.getQUESTION();
                    if (q != null) {
                        item = q.getID();
                    }
                }
            }
        } else {
            // Within range, the item at the counter itself is taken.
            item = ContainerForQuery.getInstance().getItems().get(ContainerForQuery.getInstance().getCounter()).getQUESTION().getID();
        }

        // Answers are saved before the fragment switch, so the last question id is stored even if
        // the commit is later lost.
        List<Answer> answers = ContainerForQuery.getInstance().getAnswers();
        String sessionId = SessionController.getSessionIdFromAnswers(answers);
        AnswerController.saveOldAnswers(answers, sessionId, item);

        // The last screen is not added to the back stack.
        Fragment fragment = LastQuestionFragment.newInstance();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        FragmentController.replaceFragmentWithoutAnimation(transaction,
                R.id.questionnaireFragment,
                fragment
        );
    }
}
