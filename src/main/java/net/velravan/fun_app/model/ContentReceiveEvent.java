/*
 * Bundles what arrives together for one content delivery: an item, its block, a module, the clips
 * queued next and the player mode to use. Nothing changes after construction, and equals and
 * hashCode run over all five values, each compared null-safely.
 */
package net.velravan.fun_app.model;

import net.velravan.fun_app.model.modules.Module;

import java.util.List;

public class ContentReceiveEvent {
    private BlockItem item;
    private TvBlock block;
    private Module module;
    private List<Clip> nextClips;
    private PlayerMod playerMod;

    /**
     * Stores the nextClips list reference as passed. Later changes to that list made through
     * another reference show up here, and they also change equals and hashCode.
     */
    public ContentReceiveEvent(BlockItem item, TvBlock block, Module module, List<Clip> nextClips, PlayerMod playerMod) {
        this.item = item;
        this.block = block;
        this.module = module;
        this.nextClips = nextClips;
        this.playerMod = playerMod;
    }

    public BlockItem getItem() {
        return item;
    }

    public TvBlock getBlock() {
        return block;
    }

    public Module getModule() {
        return module;
    }

    public List<Clip> getNextClips() {
        return nextClips;
    }

    public PlayerMod getPlayerMod() {
        return playerMod;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ContentReceiveEvent)) return false;
        ContentReceiveEvent other = (ContentReceiveEvent) o;
        if (item == null ? other.item != null : !item.equals(other.item)) return false;
        if (block == null ? other.block != null : !block.equals(other.block)) return false;
        if (module == null ? other.module != null : !module.equals(other.module)) return false;
        // List equality compares elements in order using Clip.equals. Two lists whose clips share
        // ids and channels position by position therefore match, even if their titles or likes
        // differ.
        if (nextClips == null ? other.nextClips != null : !nextClips.equals(other.nextClips)) return false;
        if (playerMod == null ? other.playerMod != null : !playerMod.equals(other.playerMod)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + (item == null ? 0 : item.hashCode());
        result = result * 59 + (block == null ? 0 : block.hashCode());
        result = result * 59 + (module == null ? 0 : module.hashCode());
        result = result * 59 + (nextClips == null ? 0 : nextClips.hashCode());
        result = result * 59 + (playerMod == null ? 0 : playerMod.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "net.velravan.fun_app.model.ContentReceiveEvent(item=" + item + ", block=" + block + ", module="
                + module + ", nextClips=" + nextClips + ", playerMod=" + playerMod + ")";
    }
}
