package app.navigation2;

public final class DeepLinkHandlerProvider implements l.a.b {
   public final n.a.a<Router> routerProvider;

   public DeepLinkHandlerProvider(n.a.a<Router> routerProvider) {
      this.routerProvider = routerProvider;
   }

   @Override
   public Object get() {
      Router router = this.routerProvider.get();
      return new DeepLinkHandler(router);
   }
}
