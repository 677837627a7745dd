/*
 * Runs every login-screen request on the task executor and hands the outcome back through the
 * response executor to one output port. Each of the seven public methods follows the same path: it
 * drops the call if a request is already pending, sends a start callback on the caller's thread,
 * runs the matching gateway call, and then posts success or failure built from the response. One
 * volatile flag guards all seven, so a pending SMS code request also blocks a login. Successful
 * password and SMS logins record a login type in the shared token manager before reporting
 * success.
 */
package com.welvoza.reserve.login_pager.interactor;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.login_pager.entity.AliSignEntity;
import com.welvoza.reserve.login_pager.gateway.LoginGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class LoginRecordsUseCase implements LoginRecordsInputPort {
    private LoginGateway loginGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private LoginRecordsOutputPort mOutputPort;

    public static final String SMS_TYPE_LOGIN = "1";
    public static final String SMS_TYPE_PASSWORD = "2";

    /**
     * Holds the same value as SMS_TYPE_PASSWORD, so code that receives either string sees no
     * difference between them.
     */
    public static final String SMS_TYPE_SIGN_IN = "2";

    /**
     * All four collaborators are kept as given, and mResponseHandler decides which thread sees the
     * output callbacks.
     */
    public LoginRecordsUseCase(
            LoginGateway loginGateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            LoginRecordsOutputPort port
    ) {
        this.loginGateway = loginGateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = port;
    }

    /**
     * A single flag is shared by every request method. It is set before the start callback and
     * cleared in each task's finally block on the task thread. That can happen before the queued
     * outcome callback runs, so a new call may be accepted while the last result is still being
     * delivered.
     */
    private volatile boolean isWorking = false;

    @Override
    public void toGetSimCode(String mobile, String sessionKey, String position, String smsType) {
        // A call made while any request is pending returns at once with no callback at all, so the
        // caller cannot tell that it was ignored.
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequestSimCode();

        // The gateway call runs on the task executor, and every output callback is posted through
        // mResponseHandler rather than called from that thread.
        mTaskExecutor.submit(() -> {
            try {
                GetSimCodeResponse response = loginGateway.toGetSimCode(mobile, sessionKey, position, smsType);
                if (response.success) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getSimCodeSuccess();
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getSimCodeFailed(response.errMsg);
                    });
                }
            } finally {
                // The flag is cleared even when the gateway throws, but in that case no outcome
                // callback is posted.
                isWorking = false;
            }
        });
    }

    @Override
    public void toLoginPwd(String mobile, String pwd, String sessionKey, String position) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequestLogin();

        mTaskExecutor.submit(() -> {
            try {
                LoginResponse response = loginGateway.toLoginPwd(mobile, pwd, sessionKey, position);
                if (response.success) {
                    mResponseHandler.execute(() -> {
                        // The login type is stored before loginSuccess so that code run from that
                        // callback already sees it. Both password paths store login_type_password.
                        AppContext.tokenManager.setLoginType("login_type_password");
                        // response.token goes in as the second argument, the one the output port
                        // names json.
                        mOutputPort.loginSuccess(response.tokenEntity, response.token);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        mOutputPort.loginFailed(response.errMsg);
                    });
                }
            } finally {
                isWorking = false;
            }
        });
    }

    @Override
    public void toLoginMobile(String mobile, String smsCode) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequestLogin();

        mTaskExecutor.submit(() -> {
            try {
                LoginResponse response = loginGateway.toLoginMobile(mobile, smsCode);
                if (response.success) {
                    mResponseHandler.execute(() -> {
                        // SMS-code login records login_type_sms, and toLoginAll below records the
                        // same.
                        AppContext.tokenManager.setLoginType("login_type_sms");
                        mOutputPort.loginSuccess(response.tokenEntity, response.token);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                       mOutputPort.loginFailed(response.errMsg);
                    });
                }
            } finally {
                isWorking = false;
            }
        });
    }

    @Override
    public void toLoginAllPwd(
            String mobile,
            String pwd,
            String thirdUserId,
            String thirdUserType,
            String sessionKey,
            String position
    ) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequestLogin();

        mTaskExecutor.submit(() -> {
            try {
                // Same pattern as toLoginPwd with a third-party user id and type added, and on
                // success it records the same password login type.
                LoginResponse response = loginGateway.toLoginAllPwd(mobile, pwd, thirdUserId, thirdUserType, sessionKey, position);
                if (response.success) {
                    mResponseHandler.execute(() -> {
                        AppContext.tokenManager.setLoginType("login_type_password");
                        mOutputPort.loginSuccess(response.tokenEntity, response.token);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                       mOutputPort.loginFailed(response.errMsg);
                    });
                }
            } finally {
                isWorking = false;
            }
        });
    }

    @Override
    public void toLoginAll(
            String mobile,
            String smsCode,
            String thirdUserId,
            String thirdUserType,
            String sessionKey,
            String position
    ) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequestLogin();

        mTaskExecutor.submit(() -> {
            try {
                // SMS-code counterpart of toLoginAllPwd; it records login_type_sms on success.
                LoginResponse response = loginGateway.toLoginAll(mobile, smsCode, thirdUserId, thirdUserType, sessionKey, position);
                if (response.success) {
                    mResponseHandler.execute(() -> {
                        AppContext.tokenManager.setLoginType("login_type_sms");
                        mOutputPort.loginSuccess(response.tokenEntity, response.token);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        mOutputPort.loginFailed(response.errMsg);
                    });
                }
            } finally {
                isWorking = false;
            }
        });
    }

    @Override
    public void toGetThirdSign(String thirdUserType) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        // This request has its own start callback, but the shared flag still blocks logins until
        // the sign request returns.
        mOutputPort.startRequestThirdSign();

        mTaskExecutor.submit(() -> {
            try {
                GetThirdSignResponse response = loginGateway.toGetThirdSign(thirdUserType);
                if (response.success) {
                    mResponseHandler.execute(() -> {
                        // thirdUserType is passed back together with the sign, so the receiver has both
                        // at once.
                        mOutputPort.getThirdSignSuccess(response.thirdSignEntity, thirdUserType);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getThirdSignFailed(response.errMsg);
                    });
                }
            } finally {
                isWorking = false;
            }
        });
    }

    @Override
    public void toLoginThird(String thirdUserId, String thirdUserType, AliSignEntity param) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequestLogin();

        mTaskExecutor.submit(() -> {
            try {
                // Unlike the password and SMS login paths, this method records no login type on
                // any outcome.
                LoginResponse response = loginGateway.toLoginThird(thirdUserId, thirdUserType, param);
                if (response.success) {
                    // A successful reply with a null or empty token goes to binding, keyed by
                    // thirdUserId, rather than to loginSuccess.
                    if (TextUtils.isEmpty(response.token)) {
                        // 去绑定
                        mResponseHandler.execute(() -> {
                           // The bind callback receives thirdUserId, the id passed into this call,
                           // not a value taken from the response.
                           mOutputPort.gotoBindWithAliUserId(thirdUserId);
                        });
                    } else {
                        mResponseHandler.execute(() -> {
                            // Example: success with token "abc" reports loginSuccess, success with
                            // a null or "" token goes to binding instead, and success false
                            // reports loginFailed with errMsg.
                            mOutputPort.loginSuccess(response.tokenEntity, response.token);
                        });
                    }

                } else {
                    mResponseHandler.execute(() -> {
                       mOutputPort.loginFailed(response.errMsg);
                    });
                }
            } finally {
                isWorking = false;
            }
        });
    }
}
