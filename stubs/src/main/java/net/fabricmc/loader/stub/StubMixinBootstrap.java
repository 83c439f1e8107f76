// Stand-in for Fabric Loader's Mixin service bootstrap: not Fabric's code; names StubMixinService to the Mixin library.
package net.fabricmc.loader.stub;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StubMixinBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "RenlaTecStubLoader"; }
    @Override public String getServiceClassName() { return StubMixinService.class.getName(); }
    @Override public void bootstrap() {}
}
