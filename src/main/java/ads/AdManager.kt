package ads

// The screens' ad helper instance (LazyValueFactory 3); banner clicks are counted through util.AdClickHelper.
class AdManager
