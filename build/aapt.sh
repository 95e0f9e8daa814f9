#!/bin/bash
# Links the app's resources (src/main/res) with those of the unpacked AAR libraries using Debian's
# aapt against framework-res.apk, writes R (final ids) for the app and for each library package
# that has resources, the resource package resources.ap_, and the test_config.properties through
# which Robolectric finds the manifest, resources and assets.
# Usage: build/aapt.sh TARGET_DIR
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$root/deps/target/aars
framework=/usr/share/android-framework-res/framework-res.apk
res_args=(-S "$root/src/main/res")
packages=()
for lib in "$aars"/*/; do
  if [ -d "$lib/res" ]; then
    res_args+=(-S "$lib/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
  fi
done
assets=$root/src/main/assets
[ -d "$assets" ] || assets=$target/assets
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$assets"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$assets" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelvalix.mirroring.tvcast
PROPS
