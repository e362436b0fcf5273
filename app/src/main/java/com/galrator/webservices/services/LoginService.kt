package com.galrator.webservices.services

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.home.constants.UserType
import com.galrator.home.model.ComplexityRulesCO
import com.galrator.home.model.PasswordResetCO
import com.galrator.home.model.ServerInfoCO
import com.galrator.home.model.SessionCO
import com.galrator.home.service.WebServiceCall
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.utils.WebServicesErrors
import com.galrator.webservices.valueobjects.CredentialComplexityRulesVO
import com.galrator.webservices.valueobjects.ServerInfoVO
import com.galrator.webservices.valueobjects.UserSessionVO
import kotlinx.coroutines.Job

/**
 * Service class for handling login-related operations.
 *
 * @property webServiceManager The instance of [WebServiceManager] used for making SIS connections
 *
 * @constructor Creates a new instance of [LoginService] with the specified [webServiceManager].
 */
class LoginService(private val webServiceManager: WebServiceManager) {

    /**
     * Retrieves server information by making a web service call to the SIS.
     *
     * @param callback A callback function that accepts a [CompositeResponse] containing
     * the [ServerInfoVO] on success or a [PowerError] on failure.
     * @return [Job] representing the asynchronous operation.
     */
    fun getServerInfo(callback: (CompositeResponse<ServerInfoVO>) -> Unit): Job =
        WebServiceCall(webServiceManager.makeSisConnection()).fetchServerInfo { callResult ->
            val compositeResponse = try {
                // handleCallResult may return null, and that null is passed on to ServerInfoVO
                // rather than treated as a failure.
                CompositeResponse(
                    Result.Success(ServerInfoVO(handleCallResult<ServerInfoCO?>(callResult))),
                )
            } catch (powerError: PowerError) {
                // PowerError is caught first so an error already produced by handleCallResult
                // keeps its own details instead of being wrapped a second time.
                CompositeResponse(
                    Result.Failure(powerError),
                )
            } catch (e: Exception) {
                // Any other exception, including a failed cast of the response data, is wrapped so
                // the caller always receives a Result instead of a throw.
                CompositeResponse(
                    Result.Failure(PowerError(e)),
                ) // Handle other types of errors
            } catch (other: Error) {
                // Errors are caught too, so even a JVM Error inside the response handling still
                // reaches the callback as a Failure.
                CompositeResponse(
                    Result.Failure(PowerError(other)),
                ) // Handle other types of errors
            }
            // The callback is invoked exactly once per response, after the try block has produced
            // either a Success or a Failure.
            callback(compositeResponse)
        }

    /**
     * Logs in with the provided username and password.
     *
     * @param username The username to use for login.
     * @param password The password to use for login.
     * @param callback A callback function that accepts a [CompositeResponse] containing
     * the [UserSessionVO] on success or a [PowerError] on failure.
     */
    fun login(
        username: String,
        password: String,
        callback: (CompositeResponse<UserSessionVO>) -> Unit,
    ): Unit {
        // This connection is built with the user's credentials, unlike the other calls, which use
        // a connection made without arguments.
        WebServiceCall(webServiceManager.makeSisConnection(username, password)).login { callResult ->
            val compositeResponse = try {
                CompositeResponse(
                    Result.Success(UserSessionVO(handleCallResult<SessionCO>(callResult))),
                )
            } catch (powerError: PowerError) {
                CompositeResponse(
                    Result.Failure(powerError),
                )
            } catch (e: Exception) {
                CompositeResponse(
                    Result.Failure(PowerError(e)),
                ) // Handle other types of errors
            } catch (other: Error) {
                CompositeResponse(
                    Result.Failure(PowerError(other)),
                ) // Handle other types of errors
            }
            // Invoked once with either the session or the wrapped error; nothing is thrown back to
            // the web service call.
            callback(compositeResponse)
        }
    }

    /**
     * User email will be used to send a username recovery email to user.
     *
     * @param email Email address of the account
     * @param callback A callback function that accepts a [CompositeResponse] containing
     * data on success or a [PowerError] on failure.
     */
    fun recoverUsername(email: String, callback: (CompositeResponse<Unit>) -> Unit): Unit {
        WebServiceCall(webServiceManager.makeSisConnection()).requestUsernameViaEmail(email) { callResult ->
            val compositeResponse = try {
                // The returned data is discarded; this call only checks whether the server
                // reported an error, which is thrown and caught below.
                handleCallResult<Any>(callResult)
                CompositeResponse(
                    Result.Success(Unit),
                )
            } catch (powerError: PowerError) {
                CompositeResponse(
                    Result.Failure(powerError),
                )
            } catch (e: Exception) {
                CompositeResponse(
                    Result.Failure(PowerError(e)),
                ) // Handle other types of errors
            } catch (other: Error) {
                CompositeResponse(
                    Result.Failure(PowerError(other)),
                ) // Handle other types of errors
            }
            // Success here means only that no error was raised by the server result check.
            callback(compositeResponse)
        }
    }

    /**
     * User email will be used to send a password reset email to user.
     *
     * @param userType  Account type must be for a Parent user. See [UserType] Enum
     * @param username  Username of the account
     * @param email     Email address of the account
     * @param callback  A callback function that accepts a [CompositeResponse] containing
     *                  data on success or a [PowerError] on failure.
     */
    fun sendPasswordRecoveryEmail(
        userType: Int,
        username: String,
        email: String,
        callback: (CompositeResponse<Unit>) -> Unit,
    ): Unit {
        // The user-type check runs before any connection is made, so a non-parent type fails fast
        // with an IllegalArgumentException delivered through the same callback, never reaching the
        // server.
        if (userType != UserType.PARENT.value) {
            callback(CompositeResponse(Result.fromException(IllegalArgumentException("Invalid user type"))))
        } else {
            WebServiceCall(webServiceManager.makeSisConnection()).requestPasswordResetViaEmail(
                usr = username,
                email = email,
            ) { callResult ->
                val compositeResponse = try {
                    // Only the error check matters here, so the result is ignored and success
                    // carries Unit.
                    handleCallResult<Any>(callResult)
                    CompositeResponse(
                        Result.Success(Unit),
                    )
                } catch (powerError: PowerError) {
                    CompositeResponse(
                        Result.Failure(powerError),
                    )
                } catch (e: Exception) {
                    CompositeResponse(
                        Result.Failure(PowerError(e)),
                    ) // Handle other types of errors
                } catch (other: Error) {
                    CompositeResponse(
                        Result.Failure(PowerError(other)),
                    ) // Handle other types of errors
                }
                // Invoked once per server response with Unit on success or the wrapped error.
                callback(compositeResponse)
            }
        }
    }

    /**
     * @param userType  Account type must be for a Parent user. See [UserType] Enum
     * @param username  Username of the account
     * @param token     Token from the password reset email
     * @param newPassword Selected user password to reset account with
     * @param callback  A callback function that accepts a [CompositeResponse] containing
     *                  the [PasswordResetCO] on success or a [PowerError] on failure.
     */
    fun recoverPassword(
        userType: Int,
        username: String,
        token: String,
        newPassword: String,
        callback: (CompositeResponse<PasswordResetCO>) -> Unit,
    ): Unit {
        // Same guard as password recovery: only the parent user type may reset a password, and any
        // other value is reported through the callback without a network call.
        if (userType != UserType.PARENT.value) {
            callback(CompositeResponse(Result.fromException(IllegalArgumentException("Invalid user type"))))
        } else {
            WebServiceCall(webServiceManager.makeSisConnection()).resetPassword(
                usr = username,
                pwd = newPassword,
                token = token,
            ) { callResult ->
                val compositeResponse = try {
                    // The server object is returned as is, without wrapping in a value object, so
                    // the success value may be null.
                    CompositeResponse(
                        Result.Success(handleCallResult<PasswordResetCO>(callResult)),
                    )
                } catch (powerError: PowerError) {
                    CompositeResponse(
                        Result.Failure(powerError),
                    )
                } catch (e: Exception) {
                    CompositeResponse(
                        Result.Failure(PowerError(e)),
                    ) // Handle other types of errors
                } catch (other: Error) {
                    CompositeResponse(
                        Result.Failure(PowerError(other)),
                    ) // Handle other types of errors
                }
                // Invoked once per server response with the reset result or the wrapped error.
                callback(compositeResponse)
            }
        }
    }

    /**
     * Retrieves credential complexity rules from server.
     *
     * @param userType  Account type must be for a Parent user. See [UserType] Enum
     * @param callback A callback function that accepts a [CompositeResponse] containing
     * the [CredentialComplexityRulesVO] on success or a [PowerError] on failure.
     */
    fun getCredentialComplexityRules(
        userType: Int,
        callback: (CompositeResponse<CredentialComplexityRulesVO>) -> Unit,
    ): Unit {
        // Complexity rules are only requested for the parent user type; other types get an
        // IllegalArgumentException failure synchronously through the callback.
        if (userType != UserType.PARENT.value) {
            callback(CompositeResponse(Result.fromException(IllegalArgumentException("Invalid user type"))))
        } else {
            WebServiceCall(webServiceManager.makeSisConnection()).credentialComplexityRules { callResult ->
                val compositeResponse = try {
                    // A null result from handleCallResult is passed straight to
                    // CredentialComplexityRulesVO and is not treated as a failure here.
                    CompositeResponse(
                        Result.Success(
                            CredentialComplexityRulesVO(
                                handleCallResult<ComplexityRulesCO>(callResult),
                            ),
                        ),
                    )
                } catch (powerError: PowerError) {
                    CompositeResponse(
                        Result.Failure(powerError),
                    )
                } catch (e: Exception) {
                    CompositeResponse(
                        Result.Failure(PowerError(e)),
                    ) // Handle other types of errors
                } catch (other: Error) {
                    CompositeResponse(
                        Result.Failure(PowerError(other)),
                    ) // Handle other types of errors
                }
                // Invoked once per server response with the rules or the wrapped error.
                callback(compositeResponse)
            }
        }
    }

    /**
     * A helper function that validates a web service call result through [WebServicesErrors].
     * Returns the casted data or throws the error for the caller to wrap.
     *
     * @param callResult Result of the web service call
     *
     * @return response data
     */
    private fun <T> handleCallResult(callResult: Any?): T =
        WebServicesErrors.handleCallResult(
            application = webServiceManager.application,
            callResult = callResult as kotlin.Result<T>,
        )
}
