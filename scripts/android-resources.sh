#!/usr/bin/env bash
# Unpacks the AARs and the apklib that Maven copied to target/libs, puts their classes on the
# class path (target/classes), and has Debian's aapt build R and the resource package that
# Robolectric reads (target/resources.ap_), with every library's resources merged in.
set -euo pipefail
T=target
L=$T/libs
mkdir -p $T/classes $T/generated-sources/r
for f in $L/*.aar $L/*.apklib $T/test-libs/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.*}
  case "$f" in */test-libs/*monitor*) d=$T/test-libs/monitor ;; esac
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  fi
done
for d in $L/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
done
packages=$(for m in $L/*/AndroidManifest.xml; do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1
done | sort -u | paste -sd: -)
res=()
for r in $L/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" \
  --extra-packages "$packages" \
  -J $T/generated-sources/r -F $T/resources.ap_
