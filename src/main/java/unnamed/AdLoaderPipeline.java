/*
 * Builds a loader component from a load request and chains that component's asynchronous load into
 * one future result. The built component is stored in currentComponent, and getValue returns it,
 * so getValue returns null until buildPipeline has run. execute simply delegates to buildPipeline,
 * passing a null component.
 */
package unnamed;

public final class AdLoaderPipeline implements AdLoadStage {
  public LoaderComponent currentComponent;

  public final FutureResult buildPipeline(ObjectHolderStore objectHolderStore, ComponentSource componentSource, LoaderComponent component) {
    // The store's value must be a LoadRequest, or this cast throws ClassCastException.
    ServiceComponentBuilder a = componentSource.newBuilder((LoadRequest) objectHolderStore.value);
    a.withMediationData(new MediationData());
    LoaderComponent currentComponent = (LoaderComponent) a.build();
    this.currentComponent = currentComponent;
    AdLoader worker = currentComponent.getLoader();
    ResponseHolder resultHolder = new ResponseHolder();
    // LoadStep continues the load future, and ResultMapper then maps it. Both get the same
    // resultHolder, which is how the later stage sees what the earlier one stored. Both stages run
    // inline on the thread that completes the previous future.
    return GroupRepository.map(GroupRepository.flatMap(ChainedFuture.from(worker.startLoad()),
        new LoadStep(
            7, this, resultHolder, worker), InlineExecutor.INSTANCE), new
        ResultMapper(
            11, resultHolder), InlineExecutor.INSTANCE);
  }

  @Override
  public final FutureResult execute(ObjectHolderStore objectHolderStore, ComponentSource componentSource) {
    return buildPipeline(objectHolderStore, componentSource, null);
  }

  @Override
  public final Object getValue() {
    return this.currentComponent;
  }
}
