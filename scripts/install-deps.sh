#!/usr/bin/env bash
# Installs the host tools the Maven build needs: Debian's aapt (v1) and the Android framework-res.apk.
set -euo pipefail
if command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then exit 0; fi
SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO=sudo
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -q
$SUDO apt-get install -y -q --no-install-recommends aapt android-framework-res
