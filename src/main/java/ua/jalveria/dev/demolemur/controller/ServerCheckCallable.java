/*
 * A Callable that AppConnectionController submits to an executor so a server check can run with a
 * time limit. For ID_SOCET_COONECT it returns the socket reachability result; any other id returns
 * ProjectActivityViewModel.checkGoToMainActivity().
 */
package ua.jalveria.dev.demolemur.controller;

import java.io.IOException;
import java.util.concurrent.Callable;

import ua.jalveria.dev.demolemur.projectactivity.viewmodel.ProjectActivityViewModel;

public final class ServerCheckCallable implements Callable {
    public static final int ID_SOCET_COONECT = 0;

    public static final int ID_CHECK_GO_TO_MAIN_ACTIVITY = 1;


    private final int checkId;

    public ServerCheckCallable(int checkId) {
        this.checkId = checkId;
    }

    @Override
    public Object call() throws IOException {
        switch (checkId){
            case ID_SOCET_COONECT:{
                return AppConnectionController.socketConnectTask();
            }
            default:{
                return ProjectActivityViewModel.checkGoToMainActivity();
            }
        }
    }


}
