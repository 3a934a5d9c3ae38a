/*
 * Abstract task API. Callers attach canceled, failure and success listeners or continuations, each
 * with an Executor that runs the callback, and read the outcome through getResult, getException,
 * isCanceled and isSuccessful. Every attaching method returns a TaskImpl, and onSuccessTask also
 * has a form without an executor.
 */
package tasks;

import java.util.concurrent.Executor;

public abstract class Task {

    public Task() {
    }

    public abstract TaskImpl addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener);

    public abstract TaskImpl addOnFailureListener(Executor executor, OnFailureListener onFailureListener);

    public abstract TaskImpl addOnSuccessListener(Executor executor, OnSuccessListener onSuccessListener);

    public abstract TaskImpl continueWith(Executor executor, Continuation continuation);

    public abstract TaskImpl continueWithTask(Executor executor, Continuation continuation);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isCanceled();

    public abstract boolean isSuccessful();

    public abstract TaskImpl onSuccessTask(SuccessContinuation successContinuation);

    public abstract TaskImpl onSuccessTask(Executor executor, SuccessContinuation successContinuation);
}
