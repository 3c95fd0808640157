/*
 * Holds one ad request, with its spec, info and callback, for the owner's processor. execute runs
 * process and returns nothing, while call returns the result of processForResult. The processor is
 * read from owner at run time and cast to RequestProcessor.
 */
package unnamed;

public final class ExecutableTask implements ExecutableStep, FunctionStep {
    public final LoaderHolder owner;
    public final AdRequestSpec request;
    public final AdRequestInfo context;
    public final RequestCallback callback;

    public
    ExecutableTask(LoaderHolder owner, AdRequestSpec request, AdRequestInfo context, RequestCallback callback) {
        this.owner = owner;
        this.request = request;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void execute() throws ComputationException {
        ((RequestProcessor)owner.processor).process(request, context, callback);
    }

    @Override
    public final Object call(Object object) throws LoadException, ComputationException {
        // Only null passes this Void cast, and the value is never used.
        Void input = (Void)object;
        return ((RequestProcessor)owner.processor).processForResult(request, context, callback);
    }
}
