#!/bin/sh
# Makes R and target/resources.ap_ from src/main/res and the unpacked AARs' resources (app res first: the first -S wins).
# An argument names another folder for R, for a check that leaves target/ alone.
set -e
out=${1:-target/generated-sources/r}
apk=${1:-target}/resources.ap_
res=""; pkgs=""
for d in target/aar/*/; do
    [ -d "${d}res" ] && res="$res -S ${d}res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$out"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F "$apk" \
    --extra-packages "${pkgs#:}"
