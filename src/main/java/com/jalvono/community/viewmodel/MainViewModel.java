/*
 * Tells the server the user is active each time onResume is called, using a MainApiService created
 * once in the constructor and held in a LiveData.
 */
package com.jalvono.community.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.community.service.MainApiService;
import com.jalvono.library.viewmodel.LoadingDialogViewModel;

import io.reactivex.functions.Consumer;

public class MainViewModel extends LoadingDialogViewModel {

    MutableLiveData<MainApiService> mMainApiLoader = new MutableLiveData<>();

    public MainViewModel() {
        MainApiService mainApiService = new MainApiService();
        // LiveData.setValue must run on the main thread, so this view model has to be constructed
        // there.
        mMainApiLoader.setValue(mainApiService);
    }

    public void onResume() {
        //广播通知在线
        if (mMainApiLoader != null) {
            // Both results are ignored; the error consumer is supplied so a failed call does not
            // reach RxJava's global error handler.
            mMainApiLoader.getValue().activeUser().subscribe(new Consumer<NoneBusiness>() {
                @Override
                public void accept(NoneBusiness noneBusiness) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }

}
